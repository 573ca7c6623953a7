/*
 * Gathers everything for one index screen into a single serializable object: a token, the user,
 * version and config records, and eight category lists covering two kinds of acupoint types,
 * habits, cases, senses, products, music and diseases. Unlike its Lombok siblings it has
 * hand-written getters and setters that do no validation, copying or defaulting. Every field
 * therefore stays null until it is set. Java serialization of it succeeds only if the nested
 * entity objects are serializable too. It travels as the data payload inside ModuleTypeModel.
 */
package com.dorlalix.model;

import com.dorlalix.entity.AcupointTypeEntity;
import com.dorlalix.entity.CaseTypeEntity;
import com.dorlalix.entity.ConfigEntity;
import com.dorlalix.entity.DiseaseTypeEntity;
import com.dorlalix.entity.HabitTypeEntity;
import com.dorlalix.entity.MusicTypeEntity;
import com.dorlalix.entity.ProductTypeEntity;
import com.dorlalix.entity.SenseTypeEntity;
import com.dorlalix.entity.UserEntity;
import com.dorlalix.entity.VersionEntity;

import java.io.Serializable;
import java.util.List;

public class IndexModel  implements Serializable
{
    private String token;

    private  UserEntity user;

    private  VersionEntity version;

    private ConfigEntity config;

    /**
     * Holds AcupointTypeEntity items, the same element type as jmAcupointTyeList; only the field
     * names tell the two lists apart.
     */
    private List<AcupointTypeEntity> bwAcupointTyeList;

    /**
     * Returns the stored reference itself, so a caller that edits the list changes this model's
     * contents.
     */
    public List<AcupointTypeEntity> getBwAcupointTyeList() {
        return bwAcupointTyeList;
    }

    /**
     * Keeps the given reference without copying; passing null clears the list.
     */
    public void setBwAcupointTyeList(List<AcupointTypeEntity> bwAcupointTyeList) {
        this.bwAcupointTyeList = bwAcupointTyeList;
    }

    private List<HabitTypeEntity> habitTypeList;

    public List<HabitTypeEntity> getHabitTypeList() {
        return habitTypeList;
    }

    public void setHabitTypeList(List<HabitTypeEntity> habitTypeList) {
        this.habitTypeList = habitTypeList;
    }

    /**
     * Second list of AcupointTypeEntity items, kept separate from bwAcupointTyeList.
     */
    private List<AcupointTypeEntity> jmAcupointTyeList;//	穴位列表

    public List<AcupointTypeEntity> getJmAcupointTyeList() {
        return jmAcupointTyeList;
    }

    public void setJmAcupointTyeList(List<AcupointTypeEntity> jmAcupointTyeList) {
        this.jmAcupointTyeList = jmAcupointTyeList;
    }

    private List<CaseTypeEntity> caseTypeList;//	经典案例列表

    public List<CaseTypeEntity> getCaseTypeList() {
        return caseTypeList;
    }

    public void setCaseTypeList(List<CaseTypeEntity> caseTypeList) {
        this.caseTypeList = caseTypeList;
    }

    private List<SenseTypeEntity> senseTypeList;

    public List<SenseTypeEntity> getSenseTypeList() {
        return senseTypeList;
    }

    public void setSenseTypeList(List<SenseTypeEntity> senseTypeList) {
        this.senseTypeList = senseTypeList;
    }

    /**
     * The property name derived from these accessors keeps the spelling prodctTypeList, so code
     * that looks it up by name must use that spelling.
     */
    private List<ProductTypeEntity> prodctTypeList;//	产品列表

    public List<ProductTypeEntity> getProdctTypeList() {
        return prodctTypeList;
    }

    public void setProdctTypeList(List<ProductTypeEntity> prodctTypeList) {
        this.prodctTypeList = prodctTypeList;
    }

    private List<MusicTypeEntity> musicTypeList;//	音乐列表

    public List<MusicTypeEntity> getMusicTypeList() {
        return musicTypeList;
    }

    public void setMusicTypeList(List<MusicTypeEntity> musicTypeList) {
        this.musicTypeList = musicTypeList;
    }

    private List<DiseaseTypeEntity> diseaseTypeList;

    public List<DiseaseTypeEntity> getDiseaseTypeList() {
        return diseaseTypeList;
    }

    public void setDiseaseTypeList(List<DiseaseTypeEntity> diseaseTypeList) {
        this.diseaseTypeList = diseaseTypeList;
    }

    /**
     * Plain field access; nothing here checks or trims the token.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public VersionEntity getVersion() {
        return version;
    }

    public void setVersion(VersionEntity version) {
        this.version = version;
    }

    public ConfigEntity getConfig() {
        return config;
    }

    public void setConfig(ConfigEntity config) {
        this.config = config;
    }
}
