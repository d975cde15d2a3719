/*
 * Shows a grid of clickable labels, one for each method declared by this activity's runtime class
 * whose name starts with "test", and tapping a label calls that method through reflection.
 * onCreate sets up the app config, then init fills views and count, and the adapter serves those
 * labels. Each label is colored green or red depending on whether the method carries the Passed
 * annotation.
 */
package test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.android.http.sdk.base.annotations.Passed;

import db.UserDao;

import java.lang.reflect.Method;

import shared.local.data.AppConfig;

public class DbTestActivity extends Activity {

    private Context context;
    /**
     * Counts the labels built so far and doubles as the grid's item count; init never resets it,
     * so it relies on running once per instance.
     */
    protected int count;
    /**
     * Sized to all declared methods, but only the first count slots are filled.
     */
    protected TextView[] views;

    protected void testDb() {

        // init lists this method because its name starts with "test"; the result of getUsers is
        // dropped.
        UserDao userDao = UserDao.getInstance(getApplicationContext());
        userDao.getUsers();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // 初始化全局变量

        AppConfig.instance(context, true); // 初始化 config 设置

        GridView gv = new GridView(this);
        setContentView(gv);

        // Must run before setAdapter so views and count are filled when the grid first asks.
        init();

        BaseAdapter adapter = new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // Position stays below count, so only filled slots are returned; convertView is
                // ignored.
                return views[position];
            }

            @Override
            public long getItemId(int position) {

                return 0;
            }

            @Override
            public Object getItem(int position) {

                return null;
            }

            @Override
            public int getCount() {
                return count;
            }
        };

        gv.setAdapter(adapter);
    }

    // 为每个以 "test" 开头的方法创建一个可点击的视图，点击时通过反射调用该方法
    private void init() {

        Method[] methods = getClass().getDeclaredMethods();
        // For example, with 6 declared methods and one starting with "test", the array has 6 slots
        // and count ends at 1.
        views = new TextView[methods.length];

        for (final Method m : methods) {

            // Lets invoke reach protected or private methods such as testDb.
            m.setAccessible(true);

            String name = m.getName();

            if (name.startsWith("test")) {

                views[count] = new TextView(this);

                Passed anno = m.getAnnotation(Passed.class);

                if (anno != null) {
                    name += "(<FONT COLOR=GREEN>测试通过</FONT>)";
                } else {
                    name += "(<FONT COLOR=RED>未通过</FONT>)";
                }

                views[count].setText(Html.fromHtml(name));
                views[count].setPadding(2, 2, 2, 2);
                views[count].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {
                            // Called with no arguments, so a test method with parameters throws an
                            // IllegalArgumentException, which is caught below.
                            m.invoke(DbTestActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Incremented only for matching methods, which keeps the filled labels contiguous
                // from index 0.
                count++;
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }
}
