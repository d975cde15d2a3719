package com.netease.nim.demo.team.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.demo.team.model.Announcement;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementHelper {

    /**
     * Reads a team's announcement field, a JSON array of {id, creator, title, content, time},
     * into at most limit announcements, newest first. Empty or unreadable text gives none.
     */
    public static List<Announcement> getAnnouncements(String announce, int limit) {
        List<Announcement> list = new ArrayList<Announcement>();
        if (TextUtils.isEmpty(announce)) {
            return list;
        }
        try {
            JSONArray array = JSON.parseArray(announce);
            for (int i = array.size() - 1; i >= 0 && list.size() < limit; i--) {
                JSONObject o = array.getJSONObject(i);
                list.add(new Announcement(o.getString("id"), o.getString("creator"), o.getString("title"),
                        o.getString("content"), o.getLongValue("time")));
            }
        } catch (Exception e) {
            // not an announcement list
        }
        return list;
    }
}
