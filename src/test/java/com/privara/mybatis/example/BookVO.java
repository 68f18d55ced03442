/*
 * Returned by the query methods; it has Book's fields except delFlag.
 */
package com.privara.mybatis.example;

import java.util.Date;

import lombok.Data;

@Data
public class BookVO {
    private Long id;
    private String title;
    private String author;
    private Date createTime;
    private Date updateTime;
}
