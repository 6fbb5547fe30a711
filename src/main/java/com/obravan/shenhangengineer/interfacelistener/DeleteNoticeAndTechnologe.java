package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.SignInJB;

/**
 * Answers of DeleteNoticeAndTechnologeBiz: the result of deleting a notice or a technical article, or a failed request.
 */
public interface DeleteNoticeAndTechnologe {
    void setResultDeleteNotice(SignInJB signInJB);

    void setResultDeleteTechlonoge(SignInJB signInJB);

    void setDeleteFail();
}
