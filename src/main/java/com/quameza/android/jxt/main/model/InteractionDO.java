/*
 * Serializable value holder for an interaction item with id, name, icon id and tag, all set by the
 * constructor; toString appends a single quote after name, id and tag.
 */
package com.quameza.android.jxt.main.model;

import java.io.Serializable;

public class InteractionDO implements Serializable {
    public String name="";
    public int id=0;
    public int iconId=0;
    public int tag=0;

    public InteractionDO(int id,String name,int iconId,int tag){
        this.id=id;
        this.name=name;
        this.iconId=iconId;
        this.tag=tag;
    }
    @Override
    public String toString() {
        return "InteractionDO{" +
                "name=" + name + '\'' +
                ", iconId=" + iconId +
                ", id=" + id + '\'' +
                ", tag=" + tag + '\'' +
                '}';
    }
}
