/*
 * Records one awareness activity: its place, time, town, user and picture, plus yes/no answers on
 * hygiene habits. It is a Sugar ORM row and a Gson JSON object keyed by each field's
 * @SerializedName. Callers fill it through the setters, then save or serialize it, and no method
 * derives or checks a value.
 */
package com.valletia.corona.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class ClassAwareness extends SugarRecord {


    /**
     * The habit answers are primitive booleans, so they default to false and can never be null.
     * JSON that omits a key leaves the value false, and Gson skips a JSON null for a primitive
     * field.
     */
    @Expose
    @SerializedName("cover_face_flue_and_cough")
    private boolean coverFaceFlueAndCough;

    @Expose
    @SerializedName("activity_datetime")
    private String activityDatetime;

    @Expose
    @SerializedName("location")
    private String location;

    @Expose
    @SerializedName("maintain_safe_distance")
    private boolean maintainSafeDistance;

    /**
     * The three picture fields are package-private text. Only the name, path and URI are stored
     * and sent, never the image bytes.
     */
    @Expose
    @SerializedName("picture_name")
    String pictureName;

    @Expose
    @SerializedName("picture_path")
    String picturePath;

    @Expose
    @SerializedName("picture_uri")
    String pictureURI;

    @Expose
    @SerializedName("putting_tissue_in_basket")
    private boolean puttingTissueInBasket;

    @Expose
    @SerializedName("wash_hands_20_seconds")
    private boolean washHands20Seconds;

    @Expose
    @SerializedName("wash_face_with_dirty_hands")
    private boolean washFaceWithDirtyHands;


    @Expose
    @SerializedName("town_name")
    private String townName;

    /**
     * userId is boxed and starts as null, so unboxing it before it is set throws.
     */
    @Expose
    @SerializedName("user_id")
    private Integer userId;

    @Expose
    @SerializedName("going_outside_with_relatives")
    private boolean goingOutsideWithRelatives;

    /**
     * Every new instance starts with the tag "Awareness", so that tag is sent with each record
     * unless setTag changes it. Gson overwrites it only when the JSON carries a tag key.
     */
    @Expose
    @SerializedName("tag")
    private String tag="Awareness";

    public String getActivityDatetime() {
        return activityDatetime;
    }

    public String getLocation() {
        return location;
    }

    public String getPictureName() {
        return pictureName;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getPictureURI() {
        return pictureURI;
    }

    /**
     * Returns "Awareness" unless setTag or incoming JSON replaced it. A null passed to setTag is
     * returned as null.
     */
    public String getTag() {
        return tag;
    }

    public String getTownName() {
        return townName;
    }

    public Integer getUserId() {
        return userId;
    }

    /**
     * The is-prefixed getters return the primitive answers, so their result can be used in a
     * condition with no null check.
     */
    public boolean isCoverFaceFlueAndCough() {
        return coverFaceFlueAndCough;
    }

    public boolean isGoingOutsideWithRelatives() {
        return goingOutsideWithRelatives;
    }

    public boolean isMaintainSafeDistance() {
        return maintainSafeDistance;
    }

    public boolean isPuttingTissueInBasket() {
        return puttingTissueInBasket;
    }

    public boolean isWashFaceWithDirtyHands() {
        return washFaceWithDirtyHands;
    }

    public boolean isWashHands20Seconds() {
        return washHands20Seconds;
    }

    public void setActivityDatetime(String activityDatetime) {
        this.activityDatetime = activityDatetime;
    }

    public void setCoverFaceFlueAndCough(boolean coverFaceFlueAndCough) {
        this.coverFaceFlueAndCough = coverFaceFlueAndCough;
    }

    public void setGoingOutsideWithRelatives(boolean goingOutsideWithRelatives) {
        this.goingOutsideWithRelatives = goingOutsideWithRelatives;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMaintainSafeDistance(boolean maintainSafeDistance) {
        this.maintainSafeDistance = maintainSafeDistance;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public void setPictureURI(String pictureURI) {
        this.pictureURI = pictureURI;
    }

    public void setPuttingTissueInBasket(boolean puttingTissueInBasket) {
        this.puttingTissueInBasket = puttingTissueInBasket;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setWashFaceWithDirtyHands(boolean washFaceWithDirtyHands) {
        this.washFaceWithDirtyHands = washFaceWithDirtyHands;
    }

    public void setWashHands20Seconds(boolean washHands20Seconds) {
        this.washHands20Seconds = washHands20Seconds;
    }
}
