/*
 * Holds one exam result for a child: exam name, marks and subject, as Strings.
 */
package com.welsarix.dscpublicschool.Models;

public class DataModelChildResult {
    String Exam_name;
    String marks;
    String Subject;
    /**
     * Order is exam name, marks, subject; marks stay text and are never summed here.
     */
    public DataModelChildResult(String Exam_name, String marks, String Subject) {
        this.Exam_name = Exam_name;
        this.marks = marks;
        this.Subject = Subject;
    }

    public String getExam_name() {
        return Exam_name;
    }

    public String getMarks() {
        return marks;
    }

    public String getSubject() {
        return Subject;
    }
}
