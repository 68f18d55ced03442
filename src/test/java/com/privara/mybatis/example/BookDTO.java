/*
 * Input for writes and queries; pageIndex and pageSize carry the paging.
 */
package com.privara.mybatis.example;

import lombok.Data;

@Data
public class BookDTO {
    private Long id;
    private String title;
    private String author;
    private Long pageIndex;
    private Long pageSize;
}
