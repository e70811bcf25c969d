/*
 * Response model with a list of challenge details, each holding author, book id, name, page,
 * picture, game time, last score, title and topic rate as strings. challengeDetails starts as an
 * empty list, so its getter returns non-null unless setChallengeDetails is given null.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.ArrayList;
import java.util.List;

public class ChallengeInfos extends CommonResult {

    private List<ChallengeDetail> challengeDetails = new ArrayList<>();

    /**
     * Non-static inner class, so code that builds one needs an enclosing ChallengeInfos, as in
     * infos.new ChallengeDetail().
     */
    public class ChallengeDetail {
        private String author;
        private String bookId;
        private String bookName;
        private String bookPage;
        private String bookPic;
        private String gameTime;
        private String lastScore;
        private String title;
        private String topicRate;

        public String getAuthor() {
            return author;
        }

        public String getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getBookPage() {
            return bookPage;
        }

        public String getBookPic() {
            return bookPic;
        }

        public String getGameTime() {
            return gameTime;
        }

        public String getLastScore() {
            return lastScore;
        }

        public String getTitle() {
            return title;
        }

        public String getTopicRate() {
            return topicRate;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public void setBookPage(String bookPage) {
            this.bookPage = bookPage;
        }

        public void setBookPic(String bookPic) {
            this.bookPic = bookPic;
        }

        public void setGameTime(String gameTime) {
            this.gameTime = gameTime;
        }

        public void setLastScore(String lastScore) {
            this.lastScore = lastScore;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopicRate(String topicRate) {
            this.topicRate = topicRate;
        }
    }

    public List<ChallengeDetail> getChallengeDetails() {
        return challengeDetails;
    }

    /**
     * getIsOk and getMsg override the same-named CommonResult methods and return these fields.
     * They therefore report only what setIsOk and setMsg stored here, and both start null.
     */
    private String msg;
    private String isOk;

    public String getIsOk() {
        return isOk;
    }

    public String getMsg() {
        return msg;
    }

    public void setChallengeDetails(List<ChallengeDetail> challengeDetails) {
        this.challengeDetails = challengeDetails;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
