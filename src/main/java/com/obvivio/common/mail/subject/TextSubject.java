/*
 * Subject that holds a fixed string and returns it unchanged whenever the base class builds the
 * subject.
 */
package com.obvivio.common.mail.subject;

public class TextSubject extends AbstractSubject {
    private String subject;
    public TextSubject(String subjectT)
    {
    	subject = subjectT;
    }
    @Override
    public String constructSubject() {
        return subject;
    }
}
