/*
 * Test entity; save and updateInfoById fill delFlag and the dates, which BookDTO lacks.
 */
package com.privara.mybatis.example;

import java.util.Date;

import lombok.Data;

@Data
public class Book {
    private Long id;
    private String title;
    private String author;
    private Integer delFlag;
    private Date createTime;
    private Date updateTime;
}
