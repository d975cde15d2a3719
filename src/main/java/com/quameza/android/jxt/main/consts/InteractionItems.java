/*
 * Builds the fixed set of interaction entries. Each InteractionDO pairs an id constant with a
 * label read from string resources, a bundled drawable and a trailing 0. createItems needs a
 * Context only for resource lookup and returns the entries in the order they are added. These ids
 * are numbered independently of the values handled by InteractionAdapter.getDrawableRes; for
 * example, 9 here is the team entry, while 9 there selects the dynamic drawable.
 */
package com.quameza.android.jxt.main.consts;

import android.content.Context;

import com.quameza.android.jxt.main.model.InteractionDO;
import com.quameza.android.jxt.parent.R;

import java.util.ArrayList;
import java.util.List;

public class InteractionItems {
    
    public static final int INTERACTION_HOMEWORK = 1;
    public static final int INTERACTION_SCHEDULE = 2;
    public static final int INTERACTION_ATTENDANCE = 3;
    public static final int INTERACTION_REMARK = 4;
    public static final int INTERACTION_SCHOOLNOTICE = 5;
    public static final int INTERACTION_CAR = 6;
    public static final int INTERACTION_CHILD = 7;
    public static final int INTERACTION_SCORE = 8;
    public static final int INTERACTION_TEAM = 9;        //团队
    public static final int INTERACTION_DYNAMIC = 10;       //晒娃
    public static final int INTERACTION_CLOUD = 11;
    public static final int INTERACTION_TEMP2 = 12;
    
    /**
     * Returns a new ArrayList of twelve entries on each call, one per constant above, so a caller
     * can change its copy without affecting later calls.
     */
    public static List<InteractionDO> createItems(Context context) {
	List<InteractionDO> items = new ArrayList<InteractionDO>();
	
	items.add(new InteractionDO(INTERACTION_HOMEWORK, getString(context, R.string.interaction_item_homework), R.drawable.main_homework_button, 0));
	items.add(new InteractionDO(INTERACTION_SCHEDULE, getString(context, R.string.interaction_item_schedule), R.drawable.main_schedule_button, 0));
	items.add(new InteractionDO(INTERACTION_ATTENDANCE, getString(context, R.string.interaction_item_theirattendance), R.drawable.main_attendance_button, 0));
	items.add(new InteractionDO(INTERACTION_REMARK, getString(context, R.string.interaction_item_comments), R.drawable.main_remark_button, 0));
	items.add(new InteractionDO(INTERACTION_SCHOOLNOTICE, getString(context, R.string.interaction_item_notice), R.drawable.main_schoolnotice_button, 0));
	items.add(new InteractionDO(INTERACTION_CAR, getString(context, R.string.interaction_item_cars), R.drawable.main_car_button, 0));
	items.add(new InteractionDO(INTERACTION_CHILD, getString(context, R.string.interaction_item_child), R.drawable.main_child_button, 0));
	items.add(new InteractionDO(INTERACTION_SCORE, getString(context, R.string.interaction_item_score), R.drawable.main_score_button, 0));
	// The team and dynamic entries both use main_group_button, so they show the same icon.
	items.add(new InteractionDO(INTERACTION_TEAM, getString(context, R.string.interaction_item_team), R.drawable.main_group_button, 0));            //团队
	items.add(new InteractionDO(INTERACTION_DYNAMIC, getString(context, R.string.interaction_item_dynamic), R.drawable.main_group_button, 0));       //晒娃
	items.add(new InteractionDO(INTERACTION_CLOUD, getString(context, R.string.interaction_item_cloud), R.drawable.main_cloud_learning, 0));
	// The last entry has the uikit empty string and a transparent drawable, so it fills a slot
	// with no visible content.
	items.add(new InteractionDO(INTERACTION_TEMP2, getString(context, com.base.fsr.uikit.R.string.empty), R.drawable.transparent, 0));
	
	return items;
    }
    
    /**
     * Resolves through the context's resources; an unknown id throws Resources.NotFoundException.
     */
    private static String getString(Context context, int rid) {
	return context.getResources().getString(rid);
    }
    
}
