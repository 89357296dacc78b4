/*
 * Copies same-named properties between beans, either singly, as lists, or as Spring Data pages.
 */
package cn.syvatec.gtcc.utils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;

/**
 * 按同名属性复制对象
 */
public class BeanUtil {

    /** 同名属性从 source 复制到 target */
    public static void copyBean(Object source, Object target) {
        BeanUtils.copyProperties(source, target);
    }

    public static <T> List<T> copyBeanList(List<?> sources, Class<T> targetClass) {
        List<T> targets = new ArrayList<>();
        if (sources != null) {
            for (Object source : sources) {
                // Each target is built through its no-argument constructor, so targetClass must
                // have one. A null sources list gives an empty list.
                T target = BeanUtils.instantiate(targetClass);
                BeanUtils.copyProperties(source, target);
                targets.add(target);
            }
        }
        return targets;
    }

    public static <T> Page<T> copyBeanPage(Page<?> page, Pageable pageable, Class<T> targetClass) {
        // Keeps the source page's total element count but takes its paging from the pageable
        // argument, so pass the same request the source page was built from.
        return new PageImpl<>(copyBeanList(page.getContent(), targetClass), pageable, page.getTotalElements());
    }
}
