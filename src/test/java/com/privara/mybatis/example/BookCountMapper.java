package com.privara.mybatis.example;

import com.privara.mybatis.mapper.PrivaRaMapper;

import java.io.Serializable;

import org.apache.ibatis.annotations.Mapper;

/**
 * For the tests: a mapper whose first interface is not PrivaRaMapper, with a deletedById that
 * returns the affected-row count.
 */
@Mapper
public interface BookCountMapper extends Serializable, PrivaRaMapper<Book, BookDTO, BookVO> {

    Integer deletedById(Long id);
}
