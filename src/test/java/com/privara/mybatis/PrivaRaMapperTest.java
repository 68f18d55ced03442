/*
 * Spring Boot tests of BookMapper and BookCountMapper against ExampleApplication. Each test saves
 * its own rows and rolls back through @Transactional, so counts such as three Austen books hold
 * inside one test only. The tests cover the injected statements, DTO filling on writes, VO
 * results, paging taken from the DTO, and how the declared return type changes what deletedById
 * gives back.
 */
package com.privara.mybatis;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.privara.mybatis.conditions.PrivaRaQueryWrapper;
import com.privara.mybatis.core.PrivaRaMybatisMapperMethod;
import com.privara.mybatis.example.Book;
import com.privara.mybatis.example.BookCountMapper;
import com.privara.mybatis.example.BookDTO;
import com.privara.mybatis.example.BookMapper;
import com.privara.mybatis.example.BookVO;
import com.privara.mybatis.example.ExampleApplication;
import com.privara.mybatis.mapper.PrivaRaMapper;

import java.util.List;

import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

import static com.privara.mybatis.example.ExampleApplication.book;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

@SpringBootTest(classes = ExampleApplication.class)
@Transactional
class PrivaRaMapperTest {

    @Autowired
    private BookMapper mapper;

    @Autowired
    private BookCountMapper countMapper;

    @Autowired
    private SqlSessionFactory sqlSessionFactory;

    /**
     * This interface is never registered; its VO type argument is List<BookVO>, which makes
     * voListHandler throw further down.
     */
    interface BookVoListMapper extends PrivaRaMapper<Book, BookDTO, List<BookVO>> {
    }

    private Long save(String title, String author) {
        return mapper.save(book(title, author));
    }

    @Test
    void injectsTheSevenStatementsBesideMyBatisPlusOwn() {
        // Statement ids are the mapper's full name plus the method name, so the seven have to
        // exist under BookMapper itself.
        for (String name : new String[]{"save", "queryOne", "queryById", "queryList", "queryPage", "updateInfoById", "deletedById"}) {
            assertTrue(sqlSessionFactory.getConfiguration().hasStatement(BookMapper.class.getName() + "." + name), name);
        }
        Long id = save("Dune", "Herbert");
        assertEquals("Dune", ((Book) mapper.selectById(id)).getTitle());
    }

    @Test
    void saveFillsIdDatesAndDelFlag() {
        BookDTO dto = book("Dune", null);
        // The id set in the DTO is ignored: the generated id differs from 1, and no row exists
        // under 1.
        dto.setId(1L);
        Long id = mapper.save(dto);
        assertNotEquals(1L, id);
        assertNull(mapper.selectById(1L));
        Book row = (Book) mapper.selectById(id);
        // BookDTO has no delFlag or createTime, so both come from save.
        assertEquals(0, row.getDelFlag());
        assertNotNull(row.getCreateTime());
        assertNotEquals(id, save("Emma", "Austen"));
        // Saving the same kind of DTO through BookCountMapper is expected to fail.
        assertThrows(IllegalArgumentException.class, () -> countMapper.save(book("Dune", "Herbert")));
    }

    @Test
    void queryByIdGivesVo() {
        Long id = save("Dune", "Herbert");
        assertEquals("Herbert", mapper.queryById(id).getAuthor());
        // No row exists for -1, yet a non-null VO with a null id is expected.
        BookVO unknown = mapper.queryById(-1L);
        assertNotNull(unknown);
        assertNull(unknown.getId());
    }

    @Test
    void queryOneByWrapperAndBothFunctions() {
        Long id = save("Dune", "Herbert");
        save("Emma", "Austen");
        // A plain column-name wrapper, a lambda on a Book getter and a DTO-filled wrapper all
        // select the same row.
        assertEquals(id, mapper.queryOne(new QueryWrapper<Book>().eq("title", "Dune")).getId());
        assertEquals(id, mapper.queryLambdaOne(wrapper -> wrapper.eq(Book::getAuthor, "Herbert")).getId());
        // The author is null here, so only the title acts as a condition; if null became IS NULL,
        // the Herbert row would not match.
        BookDTO dto = book("Dune", null);
        BookVO vo = mapper.queryOne(wrapper -> {
            wrapper.setEntity(dto, Book::new);
            return wrapper;
        });
        assertEquals(id, vo.getId());
    }

    @Test
    void queryListAndLambdaList() {
        save("Emma", "Austen");
        save("Persuasion", "Austen");
        save("Dune", "Herbert");
        List<BookVO> austen = mapper.queryList(new QueryWrapper<Book>().eq("author", "Austen"));
        assertEquals(2, austen.size());
        assertEquals(BookVO.class, austen.get(0).getClass());
        List<BookVO> herbert = mapper.queryLambdaList(wrapper -> wrapper.eq(Book::getAuthor, "Herbert"));
        assertEquals("Dune", herbert.get(0).getTitle());
        assertEquals(1, herbert.size());
        // The command and signature can be null because voListHandler is expected to fail on the
        // List<BookVO> type argument first.
        PrivaRaMybatisMapperMethod unloadableVo = new PrivaRaMybatisMapperMethod(BookVoListMapper.class.getGenericInterfaces(), null, null);
        assertThrows(IllegalArgumentException.class, () -> unloadableVo.voListHandler(austen));
    }

    @Test
    void queryPageAndLambdaPageTakePagingFromDto() {
        save("Emma", "Austen");
        save("Persuasion", "Austen");
        save("Sense", "Austen");
        save("Dune", "Herbert");
        // Worked case: three Austen rows with page 2 and size 2 give current 2, size 2, total 3,
        // and 3 - 2 = 1 record; Herbert is filtered out.
        BookDTO dto = book(null, "Austen");
        dto.setPageIndex(2L);
        dto.setPageSize(2L);
        PrivaRaQueryWrapper<Book> wrapper = new PrivaRaQueryWrapper<>();
        wrapper.setEntity(dto, Book::new);
        IPage<BookVO> page = mapper.queryPage(wrapper.getPage(), wrapper);
        // The lambda variant takes the same paging through entity() rather than getPage().
        IPage<BookVO> lambdaPage = mapper.queryLambdaPage(lambda -> lambda.entity(dto, Book::new));
        for (IPage<BookVO> result : new IPage[]{page, lambdaPage}) {
            assertEquals(2, result.getCurrent());
            assertEquals(2, result.getSize());
            assertEquals(3, result.getTotal());
            assertEquals(1, result.getRecords().size());
            assertEquals(BookVO.class, result.getRecords().get(0).getClass());
        }
    }

    @Test
    void updateInfoByIdKeepsNullColumns() {
        Long id = save("Dune", "Herbert");
        // The null author must leave "Herbert" untouched, while delFlag stays 0 and updateTime
        // gets filled.
        BookDTO dto = book("Dune Messiah", null);
        dto.setId(id);
        assertTrue(mapper.updateInfoById(dto));
        Book row = (Book) mapper.selectById(id);
        assertEquals("Dune Messiah", row.getTitle());
        assertEquals("Herbert", row.getAuthor());
        assertEquals(0, row.getDelFlag());
        assertNotNull(row.getUpdateTime());
    }

    @Test
    void deletedByIdRemovesTheRow() {
        Long id = save("Dune", "Herbert");
        assertTrue(mapper.deletedById(id));
        assertNull(mapper.selectById(id));
        // A second delete finds no row, so the boolean-returning form gives false.
        assertFalse(mapper.deletedById(id));
        // BookCountMapper declares Integer, so the same statement returns the row count: 1 and
        // then 0 for the id already deleted.
        assertEquals(1, countMapper.deletedById(save("Emma", "Austen")));
        assertEquals(0, countMapper.deletedById(id));
    }

    @Test
    void setEntityRefusesNullDto() {
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> mapper.queryOne(wrapper -> {
            wrapper.setEntity(null, Book::new);
            return wrapper;
        }));
        // The exact message is expected, so changing its text breaks this test.
        assertEquals("DTO对象实体不能为null", error.getMessage());
    }
}
