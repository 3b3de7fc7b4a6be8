package com.project.rbxproject.room.ROOMcustom;

/**
 * One user-made beat in beat_custom_table: a title, a description, and the carrier and beat
 * frequencies kept as text. randomUUID ties it to its row in the session-beat database.
 */
public class BeatCustom {
    private int id;
    private String randomUUID;
    private String title;
    private String description;
    private String carrierHolder;
    private String beatHolder;

    public BeatCustom(String title, String description, String carrierHolder, String beatHolder) {
        this.title = title;
        this.description = description;
        this.carrierHolder = carrierHolder;
        this.beatHolder = beatHolder;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getRandomUUID() { return randomUUID; }
    public void setRandomUUID(String randomUUID) { this.randomUUID = randomUUID; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getCarrierHolder() { return carrierHolder; }
    public void setCarrierHolder(String carrierHolder) { this.carrierHolder = carrierHolder; }
    public String getBeatHolder() { return beatHolder; }
    public void setBeatHolder(String beatHolder) { this.beatHolder = beatHolder; }
}
