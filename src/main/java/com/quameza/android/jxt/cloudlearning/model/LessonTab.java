/*
 * Defines three lesson tabs, each tying a tab position, a reminder number, a LessonTabFragment
 * subclass, a title string and a layout resource together. The two lookups scan values() in
 * declaration order and return null when nothing matches.
 */
package com.quameza.android.jxt.cloudlearning.model;

import com.quameza.android.jxt.cloudlearning.fragment.LessonIndexFragment;
import com.quameza.android.jxt.cloudlearning.fragment.LessonIntroduceFragment;
import com.quameza.android.jxt.cloudlearning.fragment.LessonJudgementFragment;
import com.quameza.android.jxt.cloudlearning.fragment.LessonTabFragment;
import com.quameza.android.jxt.parent.R;

public enum LessonTab {

    /**
     * Tab indexes run 0 to 2 and reminder ids run 5 to 7, so the ranges do not overlap. For
     * example, fromReminderId(6) gives LESSON_INDEX, while fromTabIndex(6) gives null.
     */
    LESSON_INTRODUCE(0, 5,
            LessonIntroduceFragment.class, R.string.lesson_introduce,
            R.layout.lesson_introduce), LESSON_INDEX(1, 6, LessonIndexFragment.class, R.string.lesson_index,
            R.layout.lesson_index), LESSON_JUDGEMENT(2, 7,
            LessonJudgementFragment.class, R.string.lesson_judgement, R.layout.lesson_judgement);

    public final int                  tabIndex;
    public final int                  fragmentId;
    public final int                  reminderId;
    public final Class<? extends LessonTabFragment>   clazz;
    public final int                  resId;
    public final int                  layoutId;

    private LessonTab(int tabIndex, int reminderId, Class<? extends LessonTabFragment> clazz,
            int resId, int layoutId) {
        this.tabIndex = tabIndex;
        this.reminderId = reminderId;
        this.clazz = clazz;
        this.resId = resId;
        // fragmentId copies tabIndex, so both always hold the same number.
        this.fragmentId = tabIndex;
        this.layoutId = layoutId;
    }

    public final static LessonTab fromReminderId(int reminderId) {
        for (LessonTab tab : values()) {
            if (tab.reminderId == reminderId)
                return tab;
        }
        return null;
    }

    /**
     * A negative or out-of-range index returns null rather than throwing.
     */
    public final static LessonTab fromTabIndex(int tabIndex) {
        for (LessonTab tab : values()) {
            if (tab.tabIndex == tabIndex)
                return tab;
        }
        return null;
    }

}
