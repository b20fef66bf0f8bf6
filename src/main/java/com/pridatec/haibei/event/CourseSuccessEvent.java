/*
 * Carries a String code; CourseListFragment pages refresh when it matches their type and sub-tab.
 */
package com.pridatec.haibei.event;

public class CourseSuccessEvent {

    public String code;

    public CourseSuccessEvent(String code) {
        this.code = code;
    }
}
