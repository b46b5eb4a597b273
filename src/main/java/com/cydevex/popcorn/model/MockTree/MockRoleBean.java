/*
 * Three-level mock data tree running from role to module to mock. Each level's TreeDataType
 * annotation names the item class that renders it: RoleItem, ModuleItem or MockItem. Child lists
 * start empty rather than null.
 */
package com.cydevex.popcorn.model.MockTree;

import com.baozi.treerecyclerview.annotation.TreeDataType;

import java.util.ArrayList;
import java.util.List;

@TreeDataType(bindField = "type", iClass = RoleItem.class)
public class MockRoleBean extends MockBaseBean {

    public List<MockBaseBean> moduleBeanList = new ArrayList<>();

    @TreeDataType(iClass = ModuleItem.class)
    public static class ModuleBean extends MockBaseBean {

        public List<MockBaseBean> mockBeanList = new ArrayList<>();

        @TreeDataType(iClass = MockItem.class)
        public static class MockBean extends MockBaseBean {

        }
    }
}
