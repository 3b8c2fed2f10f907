/*
 * Declares an empty class with no fields or methods.
 */
package com.galvinia.mobileen.entity.questionnaire;

public class QuestionDetailNext {
}
