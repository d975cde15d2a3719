package com.netease.nim.demo.session.model.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.Random;

/**
 * A rock-paper-scissors throw sent as a custom message; a new one is thrown at random.
 */
public class GuessAttachment implements MsgAttachment {

    public static final int TYPE = 1;

    public enum Guess {
        Shitou(1, "石头"),
        Jiandao(2, "剪刀"),
        Bu(3, "布");

        private final int value;
        private final String desc;

        Guess(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        static Guess enumOfValue(int value) {
            for (Guess g : values()) {
                if (g.value == value) {
                    return g;
                }
            }
            return Shitou;
        }
    }

    private Guess value;

    public GuessAttachment() {
        value = Guess.enumOfValue(new Random().nextInt(3) + 1);
    }

    GuessAttachment(int value) {
        this.value = Guess.enumOfValue(value);
    }

    public Guess getValue() {
        return value;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        data.put("value", value.getValue());
        JSONObject json = new JSONObject();
        json.put("type", TYPE);
        json.put("data", data);
        return json.toJSONString();
    }
}
