/*
 * A ToolbarActivity subclass whose only member returns 0 as its layout resource.
 */
package com.quameza.android.jxt.moneycenter.activity;

import com.quameza.android.jxt.common.activity.ToolbarActivity;

public class SchoolFeeDetailActivity extends ToolbarActivity {

    @Override
    protected int getLayoutResource() {
        return 0;
    }
}
