/*
 * Account entity that also exposes a public group_info field holding a Group record. Every field
 * of Group is a string with a plain getter and setter, ids and timestamps included. Group is a
 * non-static inner class, so each Group keeps a reference to the GroupInfo that created it, and
 * Java serialization of a Group also writes that outer instance.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class GroupInfo extends AccountEntity implements Serializable {

    /**
     * Public field with no accessor; it stays null until a caller assigns it.
     */
    public Group group_info;

    public class Group implements Serializable {
        /**
         * Every value is kept as a string, ids and times included; nothing here parses or
         * validates them.
         */
        private String create_time, user_code, code, id, pid, name, created_id, update_time;

        public String getCode() {
            return code;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCreated_id() {
            return created_id;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPid() {
            return pid;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getUser_code() {
            return user_code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCreated_id(String created_id) {
            this.created_id = created_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }


        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }
    }
}
