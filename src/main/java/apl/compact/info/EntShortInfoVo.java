package apl.compact.info;

import java.io.Serializable;

/**
 * 用户所属企业的简要信息（登录结果 entVos 的元素）
 */
public class EntShortInfoVo implements Serializable {
}
