/*
 * Holds one list entry as Gson reads it from JSON, with each annotated field bound to an exact key
 * by @SerializedName. It also carries a local recited value that no annotated key sets. Most texts
 * come in pairs under _UR and _EN keys, and some have extra _OPT variants. Because the class is
 * Serializable, a whole entry can be placed in a Bundle or Intent extra. All fields are object
 * types, so any key missing from the JSON leaves its field null.
 */
package com.valrarix.khatmaatshareef.commons.wrappers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Has only the implicit no-argument constructor, which Gson uses, so the recited initializer also
 * runs for parsed entries.
 */
public class AllKhatmaatWrapper implements Serializable {

    private Integer id;

    /**
     * Key names must match the JSON exactly, including case, and a mismatch leaves the field null
     * without an error.
     */
    @SerializedName("Heading_UR")
    @Expose
    private String headingUR;

    @SerializedName("Heading_EN")
    @Expose
    private String headingEN;

    @SerializedName("All_Khatmat_UR")
    @Expose
    private String allKhatmatUR;

    @SerializedName("All_Khatmat_EN")
    @Expose
    private String allKhatmatEN;

    /**
     * A number, unlike the QTY_UR and QTY_EN strings below. Unboxing it when the key was absent
     * throws a NullPointerException.
     */
    @SerializedName("Qty")
    @Expose
    private Integer qty;

    @SerializedName("CheckBox")
    @Expose
    private String checkBox;

    @SerializedName("ShortArabic")
    @Expose
    private String shortArabic;

    /**
     * Gson binds this field through the annotation, whatever its Java name. Its accessors are
     * spelled getQTYUR and setQTYUR.
     */
    @SerializedName("QTY_UR")
    @Expose

    private String qTYUR;

    @SerializedName("QTY_EN")
    @Expose
    private String qTYEN;

    @SerializedName("Arabic")
    @Expose
    private String arabic;

    /**
     * Each _OPT key is bound independently of its main key, so an entry may carry one, both or
     * neither.
     */
    @SerializedName("Arabic_OPT")
    @Expose
    private String arabicOptional;

    @SerializedName("Translation_UR")
    @Expose
    private String translationUR;

    @SerializedName("Translation_EN")
    @Expose
    private String translationEN;

    @SerializedName("Translation_UR_OPT")
    @Expose
    private String translationUROPT;

    @SerializedName("Translation_EN_OPT")
    @Expose
    private String translationENOPT;

    @SerializedName("Description_UR")
    @Expose
    private String descriptionUR;

    @SerializedName("Description_EN")
    @Expose
    private String descriptionEN;

    /**
     * Only the _UR variant of this key is mapped, and there is no _EN counterpart field.
     */
    @SerializedName("Sawaneh_UR")
    @Expose
    private String sawanehUR;


    /**
     * Bound as an Integer, so the JSON must give a number here. A true or false literal fails
     * parsing.
     */
    @SerializedName("Is_Selected")
    @Expose
    private Integer isSelected;

    /**
     * Starts at 0 for every new instance, parsed or not, and has no annotation. setRecited can
     * later replace it with any Integer, including null.
     */
    private Integer recited = 0;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getHeadingUR() {
        return headingUR;
    }

    public void setHeadingUR(String headingUR) {
        this.headingUR = headingUR;
    }

    public String getHeadingEN() {
        return headingEN;
    }

    public void setHeadingEN(String headingEN) {
        this.headingEN = headingEN;
    }

    public String getAllKhatmatUR() {
        return allKhatmatUR;
    }

    public void setAllKhatmatUR(String allKhatmatUR) {
        this.allKhatmatUR = allKhatmatUR;
    }

    public String getAllKhatmatEN() {
        return allKhatmatEN;
    }

    public void setAllKhatmatEN(String allKhatmatEN) {
        this.allKhatmatEN = allKhatmatEN;
    }

    public String getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(String checkBox) {
        this.checkBox = checkBox;
    }

    public String getShortArabic() {
        return shortArabic;
    }

    public void setShortArabic(String shortArabic) {
        this.shortArabic = shortArabic;
    }


    public String getQTYUR() {
        return qTYUR;
    }

    public void setQTYUR(String qTYUR) {
        this.qTYUR = qTYUR;
    }

    public String getQTYEN() {
        return qTYEN;
    }

    public void setQTYEN(String qTYEN) {
        this.qTYEN = qTYEN;
    }

    public String getArabic() {
        return arabic;
    }

    public void setArabic(String arabic) {
        this.arabic = arabic;
    }

    public String getTranslationUR() {
        return translationUR;
    }

    public void setTranslationUR(String translationUR) {
        this.translationUR = translationUR;
    }

    public String getTranslationEN() {
        return translationEN;
    }

    public void setTranslationEN(String translationEN) {
        this.translationEN = translationEN;
    }

    public String getDescriptionUR() {
        return descriptionUR;
    }

    public void setDescriptionUR(String descriptionUR) {
        this.descriptionUR = descriptionUR;
    }

    public String getDescriptionEN() {
        return descriptionEN;
    }

    public void setDescriptionEN(String descriptionEN) {
        this.descriptionEN = descriptionEN;
    }

    public String getArabicOptional() {
        return arabicOptional;
    }

    public void setArabicOptional(String arabicOptional) {
        this.arabicOptional = arabicOptional;
    }

    public String getTranslationUROPT() {
        return translationUROPT;
    }

    public void setTranslationUROPT(String translationUROPT) {
        this.translationUROPT = translationUROPT;
    }

    public String getTranslationENOPT() {
        return translationENOPT;
    }

    public void setTranslationENOPT(String translationENOPT) {
        this.translationENOPT = translationENOPT;
    }

    /**
     * Returns null when Qty was absent from the JSON.
     */
    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public String getSawanehUR() {
        return sawanehUR;
    }

    public void setSawanehUR(String sawanehUR) {
        this.sawanehUR = sawanehUR;
    }

    /**
     * Returns 0 until setRecited is called, unless a default Gson read a recited key from the
     * JSON.
     */
    public Integer getRecited() {
        return recited;
    }

    public void setRecited(Integer recited) {
        this.recited = recited;
    }

    /**
     * Returns null when the entry's JSON lacked Is_Selected.
     */
    public Integer getIsSelected() {
        return isSelected;
    }

    /**
     * Stores the value as given, and no range or null check is applied.
     */
    public void setIsSelected(Integer isSelected) {
        this.isSelected = isSelected;
    }
}
