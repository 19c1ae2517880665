/*
 * Value object carrying a type code, a course id, a content id and a cancel flag, all set together
 * by the constructor.
 */
package com.eltalin.yvliao.eventbean;

public class UserIncrease {

    private int Type;
    private long courseId;
    private long contentId;
    /**
     * This field has no setter, so the cancel flag is fixed at construction while the other three
     * fields can still change.
     */
    private boolean iscancel;

    public UserIncrease(int type, long courseId, long contentId, boolean iscancel) {
        Type = type;
        this.courseId = courseId;
        this.contentId = contentId;
        this.iscancel = iscancel;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public boolean isIscancel() {
        return iscancel;
    }

    /**
     * Prints all four fields as name=value pairs inside UserIncrease{...}.
     */
    @Override
    public String toString() {
        return "UserIncrease{" +
                "Type=" + Type +
                ", courseId=" + courseId +
                ", contentId=" + contentId +
                ", iscancel=" + iscancel +
                '}';
    }
}
