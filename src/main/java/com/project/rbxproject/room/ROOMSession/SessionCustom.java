/*
 * Holds one custom session as mutable fields with a getter and setter for each. The constructor
 * sets every field except id, so a new object has id 0 until setId is called.
 */
package com.project.rbxproject.room.ROOMSession;

import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat;

import java.util.List;

/**
 * One custom session in session_custom_table: a title, its beats in play order (stored as JSON by
 * Converters) and a description.
 */
public class SessionCustom {
    private int id;
    private String title;
    /**
     * The constructor and setter keep the caller's list reference rather than a copy, so later
     * changes to that list show up here.
     */
    private List<SessionCustomBeat> sessionItems;
    private String description;

    public SessionCustom(String title, List<SessionCustomBeat> sessionItems, String description) {
        this.title = title;
        this.sessionItems = sessionItems;
        this.description = description;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public List<SessionCustomBeat> getSessionItems() { return sessionItems; }
    public void setSessionItems(List<SessionCustomBeat> sessionItems) { this.sessionItems = sessionItems; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
