package com.eltalin.yvliao.rsponse;

/**
 * Fields every article card shows (ArticleBaseAdapter), shared by the boutique and the classic
 * source items.
 */
public class ArticleBaseResult {

    private String title;
    private String username;
    private String content;
    /**
     * Epoch milliseconds; also the paging cursor.
     */
    private long createTim;
    private int likeCount;
    /**
     * 1 = liked by the current user.
     */
    private int isLike;
    /**
     * Local only: whether the card shows the whole text.
     */
    private transient boolean showAll;

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }

    /**
     * Epoch milliseconds, e.g. 1000 is one second after the epoch.
     */
    public long getCreateTim() {
        return createTim;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * The setters let a like toggle update the card without reloading the page.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    /**
     * showAll is transient, so Gson neither reads nor writes it; every parsed item starts
     * collapsed.
     */
    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }
}
