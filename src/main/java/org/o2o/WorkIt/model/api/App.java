/*
 * Gson model of an app's settings: its id and name, a confidence setting, two conversation ids and
 * a nested MenuAccess that lists menu entries by audience. Every scalar value, even the id and the
 * confidence, is kept as a String, so callers must parse any numbers themselves.
 */
package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class App {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("watson_confidence")
    @Expose
    private String watsonConfidence;
    @SerializedName("watson_conversation_id_1")
    @Expose
    private String watsonConversationId1;
    @SerializedName("watson_conversation_id_2")
    @Expose
    private String watsonConversationId2;
    /**
     * Null when the menu_access key is absent.
     */
    @SerializedName("menu_access")
    @Expose
    private MenuAccess menuAccess;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWatsonConfidence() {
        return watsonConfidence;
    }

    public void setWatsonConfidence(String watsonConfidence) {
        this.watsonConfidence = watsonConfidence;
    }

    public String getWatsonConversationId1() {
        return watsonConversationId1;
    }

    public void setWatsonConversationId1(String watsonConversationId1) {
        this.watsonConversationId1 = watsonConversationId1;
    }

    public String getWatsonConversationId2() {
        return watsonConversationId2;
    }

    public void setWatsonConversationId2(String watsonConversationId2) {
        this.watsonConversationId2 = watsonConversationId2;
    }

    public MenuAccess getMenuAccess() {
        return menuAccess;
    }

    public void setMenuAccess(MenuAccess menuAccess) {
        this.menuAccess = menuAccess;
    }
}
