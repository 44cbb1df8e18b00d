/*
 * Plain bean for one row of the sorted lists. The adapters read name, subName, no, headimg and
 * sortLetters, and PinyinComparator orders rows by sortLetters.
 */
package cn.com.zalnevex.pay.selector;

/**
 * One row of a letter-sorted list (province, city or contact).
 */
public class SortModel {
    private String name;
    /** province/city code or phone number */
    private String no;
    /**
     * The second line under the name. SortImageAdapter falls back to no when it is empty, while
     * SortAdapter hides the line.
     */
    private String subName;
    /**
     * An image URL handed to Glide; when empty, the launcher icon is shown.
     */
    private String headimg;
    /** first letter A-Z, or "#" */
    private String sortLetters;
    private String IS_YX2;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getIS_YX2() {
        return IS_YX2;
    }

    public void setIS_YX2(String IS_YX2) {
        this.IS_YX2 = IS_YX2;
    }
}
