/*
 * Result shape for listing groups. Each ResultEntity pairs the current user's role in a group with
 * a nested GroupEntity holding id, name and portrait URL. Only plain getters and setters are
 * present, with no logic.
 */
package cn.rongcloud.im.server.response;

/**
 * group/all 的结果：当前用户在每个群中的角色及群信息
 */
public class GetGroupResponse {

    public static class ResultEntity {
        /**
         * An int here, whereas Groups keeps its role as a String.
         */
        private int role;
        private GroupEntity group;

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public GroupEntity getGroup() {
            return group;
        }

        public void setGroup(GroupEntity group) {
            this.group = group;
        }

        public static class GroupEntity {
            private String id;
            private String name;
            /**
             * Named portraitUrl, while Groups and its table call the same value portraitUri.
             */
            private String portraitUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPortraitUrl() {
                return portraitUrl;
            }

            public void setPortraitUrl(String portraitUrl) {
                this.portraitUrl = portraitUrl;
            }
        }
    }
}
