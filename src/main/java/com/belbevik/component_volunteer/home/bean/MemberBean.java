package com.belbevik.component_volunteer.home.bean;

/**
 * The signed-in user's standing in the volunteer community, from the volunteer home request.
 */
public class MemberBean {

    private boolean is_volunteer;
    /**
     * Whether the user manages (founded) a team.
     */
    private boolean is_team_manager;
    private Member member;

    public boolean isIs_volunteer() {
        return is_volunteer;
    }

    public boolean isIs_team_manager() {
        return is_team_manager;
    }

    public Member getMember() {
        return member;
    }

    /**
     * The member's account.
     */
    public static class Member {
        /**
         * Account state; 20 while the account is being deleted.
         */
        private int state;
        /**
         * 1 when the member's real name is verified.
         */
        private int verified;
        private String service_time;

        public int getState() {
            return state;
        }

        public int getVerified() {
            return verified;
        }

        /**
         * The member's service hours, as the server writes them.
         */
        public String getService_time() {
            return service_time;
        }
    }
}
