/*
 * Carries the third level of the skill tree: result, message and a body that wraps the node list.
 * Each node holds fields from the reply plus three set* fields that the app fills itself. The
 * outer type, BodyBean and the node type all implement Serializable, so the whole tree can go
 * through Java serialization together.
 */
package com.elrevex.smb.newengineer.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 技能树第三级：body.skillTreeNodeList；set* 字段记录本机的勾选与填写
 */
public class PersonGoodskillThirdBean implements Serializable {
    private String result;
    private String message;
    /**
     * Stays null when the reply has no body, so check it before calling getSkillTreeNodeList.
     */
    private BodyBean body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * This must stay Serializable. Writing the outer object also writes this body and its list
     * elements, and a non-serializable part would make that write throw NotSerializableException.
     */
    public static class BodyBean implements Serializable {
        /**
         * May be null or empty. Code that walks the nodes should handle both.
         */
        private List<SkillTreeNodeListBean> skillTreeNodeList;

        public List<SkillTreeNodeListBean> getSkillTreeNodeList() {
            return skillTreeNodeList;
        }

        public void setSkillTreeNodeList(List<SkillTreeNodeListBean> skillTreeNodeList) {
            this.skillTreeNodeList = skillTreeNodeList;
        }

        /**
         * This is a separate type from the node types nested in the first- and second-level beans,
         * even though its fields match. A node from another level cannot go into this list without
         * copying its fields.
         */
        public static class SkillTreeNodeListBean implements Serializable {
            private String skillTreeNodeId;
            /**
             * Kept as text like every id here. When it is matched against a skillTreeNodeId, use
             * equals, not ==.
             */
            private String parentNodeId;
            private String value;
            private String nodeType;
            /**
             * A text flag. Compare it with equals, because a null matches nothing.
             */
            private String isChoose;
            private String dictionaryId;
            /**
             * Kept apart from isChoose. Writing one never changes the other, so code that needs
             * both in step must set both.
             */
            private String setChoose;
            private String setskillTreeNodeId;
            /**
             * Stays null until the app writes it. Parsing alone never fills it unless the source
             * carries a field with this exact name.
             */
            private String setOtherContent;

            public String getSkillTreeNodeId() {
                return skillTreeNodeId;
            }

            public void setSkillTreeNodeId(String skillTreeNodeId) {
                this.skillTreeNodeId = skillTreeNodeId;
            }

            public String getParentNodeId() {
                return parentNodeId;
            }

            public void setParentNodeId(String parentNodeId) {
                this.parentNodeId = parentNodeId;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getNodeType() {
                return nodeType;
            }

            public void setNodeType(String nodeType) {
                this.nodeType = nodeType;
            }

            public String getIsChoose() {
                return isChoose;
            }

            public void setIsChoose(String isChoose) {
                this.isChoose = isChoose;
            }

            public String getDictionaryId() {
                return dictionaryId;
            }

            public void setDictionaryId(String dictionaryId) {
                this.dictionaryId = dictionaryId;
            }

            public String getSetChoose() {
                return setChoose;
            }

            public void setSetChoose(String setChoose) {
                this.setChoose = setChoose;
            }

            public String getSetskillTreeNodeId() {
                return setskillTreeNodeId;
            }

            public void setSetskillTreeNodeId(String setskillTreeNodeId) {
                this.setskillTreeNodeId = setskillTreeNodeId;
            }

            public String getSetOtherContent() {
                return setOtherContent;
            }

            public void setSetOtherContent(String setOtherContent) {
                this.setOtherContent = setOtherContent;
            }
        }
    }
}
