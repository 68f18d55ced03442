/*
 * hasCustomizeMethod takes a mapper name and a full statement id. One of the seven names under
 * that mapper matches, but selectById or a different mapper prefix does not.
 */
package com.privara.mybatis.util;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MybatsiUtilsTest {

    @Test
    void hasCustomizeMethodMatchesTheSevenUnderTheMapperName() {
        assertTrue(MybatsiUtils.hasCustomizeMethod("a.BookMapper", "a.BookMapper.queryPage"));
        assertFalse(MybatsiUtils.hasCustomizeMethod("a.BookMapper", "a.BookMapper.selectById"));
        assertFalse(MybatsiUtils.hasCustomizeMethod("a.BookMapper", "a.OtherMapper.save"));
    }
}
