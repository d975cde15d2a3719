package com.netease.nim.demo.session.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoticons travel in message text as codes such as "[微笑]" and are drawn as their pictures, here
 * the matching emoji characters.
 */
public class MoonUtil {

    static final Map<String, String> EMOTICONS = new LinkedHashMap<String, String>();

    static {
        String[] table = {
                "[微笑]", "\uD83D\uDE0A", "[大笑]", "\uD83D\uDE04", "[流泪]", "\uD83D\uDE22", "[生气]", "\uD83D\uDE20",
                "[惊讶]", "\uD83D\uDE2E", "[害羞]", "\uD83D\uDE33", "[酷]", "\uD83D\uDE0E", "[亲亲]", "\uD83D\uDE18",
                "[睡觉]", "\uD83D\uDE34", "[思考]", "\uD83E\uDD14", "[赞]", "\uD83D\uDC4D", "[握手]", "\uD83E\uDD1D",
                "[鼓掌]", "\uD83D\uDC4F", "[爱心]", "\u2764", "[玫瑰]", "\uD83C\uDF39", "[太阳]", "\u2600",
                "[月亮]", "\uD83C\uDF19", "[蛋糕]", "\uD83C\uDF82", "[礼物]", "\uD83C\uDF81", "[OK]", "\uD83D\uDC4C"};
        for (int i = 0; i < table.length; i += 2) {
            EMOTICONS.put(table[i], table[i + 1]);
        }
    }

    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");

    /**
     * Puts the text into the view with its emoticon codes drawn as pictures.
     */
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (!(textView instanceof TextView)) {
            return;
        }
        SpannableString spannable = new SpannableString(value == null ? "" : value);
        mark(spannable, 0, spannable.length());
        ((TextView) textView).setText(spannable);
    }

    /**
     * Draws the emoticon codes in the part of the text just changed (from start, count characters)
     * as pictures.
     */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        // A code can begin a few characters before the change, so the look starts earlier.
        int from = Math.max(0, start - 5);
        int to = Math.min(editable.length(), start + count + 5);
        mark(editable, from, to);
    }

    private static void mark(Spannable text, int from, int to) {
        Matcher m = CODE.matcher(text.toString());
        m.region(from, to);
        while (m.find()) {
            String emoji = EMOTICONS.get(m.group());
            if (emoji != null && text.getSpans(m.start(), m.end(), EmoticonSpan.class).length == 0) {
                text.setSpan(new EmoticonSpan(emoji), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Draws an emoticon code as its picture.
     */
    static class EmoticonSpan extends ReplacementSpan {
        private final String emoji;

        EmoticonSpan(String emoji) {
            this.emoji = emoji;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            return (int) Math.ceil(paint.measureText(emoji));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            canvas.drawText(emoji, x, y, paint);
        }
    }
}
