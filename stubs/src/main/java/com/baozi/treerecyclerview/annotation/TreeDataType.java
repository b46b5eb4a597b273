// Stand-in for TreeRecyclerView's bean-to-item annotation (com.baozi.treerecyclerview.annotation.TreeDataType).
package com.baozi.treerecyclerview.annotation;

import com.baozi.treerecyclerview.item.TreeItem;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TreeDataType {
    /** The item class that shows a bean of the annotated class. */
    Class<? extends TreeItem> iClass();

    String bindField() default "";
}
