package com.netease.nim.demo.session.emoji;

public interface IEmojiSelectedListener {
    /**
     * @param key an emoticon code such as "[微笑]", or "/DEL" for the delete key
     */
    void onEmojiSelected(String key);
}
