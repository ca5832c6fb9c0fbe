package com.quavafen.stepaward.business.event;

import org.json.JSONObject;

/** A reward the user earned, posted on EventBus: what it is for, and its data (the amount). */
public class RewardEvent {
    private String action;
    private JSONObject data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
