/*
 * Type arguments: Book is the entity, BookDTO the input, BookVO the query result.
 */
package com.privara.mybatis.example;

import com.privara.mybatis.mapper.PrivaRaMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface BookMapper extends PrivaRaMapper<Book, BookDTO, BookVO> {
}
