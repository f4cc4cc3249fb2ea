package cn.rongcloud.im.server.response;

/**
 * friendship/all 的结果：与每个用户的关系，status为20时是好友
 */
public class UserRelationshipResponse {

    public static class ResultEntity {
        private String displayName;
        private int status;
        private GetUserInfoByIdResponse.ResultEntity user;

        public String getDisplayName() {
            return displayName;
        }

        public int getStatus() {
            return status;
        }

        /** The user of the relationship, shaped as the user/{id} answer. */
        public GetUserInfoByIdResponse.ResultEntity getUser() {
            return user;
        }
    }
}
