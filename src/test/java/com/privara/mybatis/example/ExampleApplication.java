/*
 * main starts the context, saves three books and prints the result of each query, page, update and
 * delete in turn. try-with-resources closes the context afterwards. The static book helper is
 * shared with the tests, which import it.
 */
package com.privara.mybatis.example;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.privara.mybatis.conditions.PrivaRaQueryWrapper;
import com.privara.mybatis.configuration.PrivaRaInject;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;

/**
 * The example: a Spring Boot application on H2 in memory that loads PrivaRaInject and runs each
 * method of BookMapper once.
 */
@SpringBootApplication
@Import(PrivaRaInject.class)
public class ExampleApplication {

    /**
     * The pagination interceptor is what lets queryPage and queryLambdaPage limit rows and report
     * a total; the tests expect a total of 3 and one record on page 2.
     */
    @Bean
    public static MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor());
        return interceptor;
    }

    public static void main(String[] args) {
        try (ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args)) {
            BookMapper mapper = context.getBean(BookMapper.class);
            // Each save returns the generated id, and later calls use first and third.
            Long first = mapper.save(book("Dune", "Herbert"));
            Long second = mapper.save(book("Emma", "Austen"));
            Long third = mapper.save(book("Persuasion", "Austen"));
            System.out.println("save: " + first + ", " + second + ", " + third);
            System.out.println("queryById: " + mapper.queryById(first));
            System.out.println("queryOne: " + mapper.queryOne(new QueryWrapper<Book>().eq("title", "Emma")));
            // The DTO's null author adds no condition, so the title "Dune" alone selects the row.
            System.out.println("queryOne(function): " + mapper.queryOne(wrapper -> {
                wrapper.setEntity(book("Dune", null), Book::new);
                return wrapper;
            }));
            System.out.println("queryLambdaOne: " + mapper.queryLambdaOne(wrapper -> wrapper.eq(Book::getTitle, "Persuasion")));
            System.out.println("queryList: " + mapper.queryList(new QueryWrapper<Book>().eq("author", "Austen")));
            System.out.println("queryLambdaList: " + mapper.queryLambdaList(wrapper -> wrapper.eq(Book::getAuthor, "Herbert")));
            // With no title or author there is no filter, and size 2 caps the page at two records.
            BookDTO pageDto = book(null, null);
            pageDto.setPageIndex(1L);
            pageDto.setPageSize(2L);
            // One DTO serves both forms: getPage() supplies the page for queryPage, and entity()
            // supplies it inside the lambda form.
            PrivaRaQueryWrapper<Book> pageWrapper = new PrivaRaQueryWrapper<>();
            pageWrapper.setEntity(pageDto, Book::new);
            System.out.println("queryPage: " + mapper.queryPage(pageWrapper.getPage(), pageWrapper).getRecords());
            IPage<BookVO> page = mapper.queryLambdaPage(wrapper -> wrapper.entity(pageDto, Book::new));
            System.out.println("queryLambdaPage: total " + page.getTotal() + ", size " + page.getSize() + ", " + page.getRecords());
            BookDTO update = book("Dune Messiah", null);
            update.setId(first);
            // The update result prints before the re-read, which is expected to show the new title
            // and the kept author.
            System.out.println("updateInfoById: " + mapper.updateInfoById(update) + ", " + mapper.queryById(first));
            System.out.println("deletedById: " + mapper.deletedById(third));
        }
    }

    /**
     * Only title and author are set, so id and paging stay null unless the caller sets them.
     */
    public static BookDTO book(String title, String author) {
        BookDTO dto = new BookDTO();
        dto.setTitle(title);
        dto.setAuthor(author);
        return dto;
    }
}
