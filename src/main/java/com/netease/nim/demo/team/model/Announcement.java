package com.netease.nim.demo.team.model;

/**
 * One team announcement: who wrote it, when, its title and text.
 */
public class Announcement {

    private final String id;
    private final String creator;
    private final String title;
    private final String content;
    private final long time;

    public Announcement(String id, String creator, String title, String content, long time) {
        this.id = id;
        this.creator = creator;
        this.title = title;
        this.content = content;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getCreator() {
        return creator;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
