/*
 * Plain data holder for one face result: a user id, a score, a liveness value, a group id and a
 * user info string. It has getters and setters for each field, and toString lists every field for
 * logging. The liveness value can also be set from text, which is parsed into a double.
 */
package com.baidu.aip.fl.model;

public class FaceModel {
    private String uid;
    private double score;
    /**
     * Stored as a double whichever setFaceliveness overload is used.
     */
    private double faceliveness;//活体
    private String groupID;
    private String userInfo;

    public double getFaceliveness() {
        return faceliveness;
    }

    public String getGroupID() {
        return groupID;
    }

    public double getScore() {
        return score;
    }

    public String getUid() {
        return uid;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setFaceliveness(String faceliveness) {
        // Double.parseDouble throws NumberFormatException for non-numeric text and
        // NullPointerException for null, and the field keeps its old value. For example, "0.98"
        // stores 0.98.
        this.faceliveness = Double.parseDouble(faceliveness);
    }

    public void setFaceliveness(double faceliveness) {
        this.faceliveness = faceliveness;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        return "FaceModel{" +
                "uid='" + uid + '\'' +
                ", score=" + score +
                ", faceliveness=" + faceliveness +
                ", groupID='" + groupID + '\'' +
                ", userInfo='" + userInfo + '\'' +
                '}';
    }
}
