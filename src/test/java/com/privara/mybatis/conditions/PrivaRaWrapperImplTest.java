/*
 * Unit tests of PrivaRaWrapperImpl with no Spring context, covering where getPage finds its paging
 * and how wrapper copies a source into a new entity.
 */
package com.privara.mybatis.conditions;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.privara.mybatis.example.Book;
import com.privara.mybatis.example.BookDTO;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class PrivaRaWrapperImplTest {

    private final PrivaRaWrapperImpl<Book> privaRaWrapper = new PrivaRaWrapperImpl<>();

    /**
     * page is null at first, so getPage falls back to this object's own pageIndex of 7 and
     * pageSize of 3.
     */
    static class PagedQuery {
        private BookDTO page;
        private Long pageIndex = 7L;
        private Long pageSize = 3L;
    }

    @Test
    void getPageReadsNestedPageThenDtoThenDefaults() {
        PagedQuery query = new PagedQuery();
        Page fromDto = privaRaWrapper.getPage(query);
        assertEquals(7, fromDto.getCurrent());
        assertEquals(3, fromDto.getSize());

        // Once the nested DTO is set, its values of 2 and 4 win over the outer 7 and 3.
        query.page = new BookDTO();
        query.page.setPageIndex(2L);
        query.page.setPageSize(4L);
        Page nested = privaRaWrapper.getPage(query);
        assertEquals(2, nested.getCurrent());
        assertEquals(4, nested.getSize());

        // An object with neither kind of field gives page 1 with size 10.
        Page defaults = privaRaWrapper.getPage(new Object());
        assertEquals(1, defaults.getCurrent());
        assertEquals(10, defaults.getSize());
    }

    @Test
    void wrapperForcesDelFlagAndRefusesNullEntity() {
        Book dto = new Book();
        dto.setTitle("Dune");
        // delFlag 1 on the source is expected to come out as 0 in the copy, while title is copied
        // as is.
        dto.setDelFlag(1);
        Book entity = privaRaWrapper.wrapper(dto, Book::new);
        assertEquals("Dune", entity.getTitle());
        assertEquals(0, entity.getDelFlag());

        // A supplier that returns null is refused with this exact message.
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> privaRaWrapper.wrapper(dto, () -> null));
        assertEquals("Entity对象不能设置为null", error.getMessage());
    }
}
