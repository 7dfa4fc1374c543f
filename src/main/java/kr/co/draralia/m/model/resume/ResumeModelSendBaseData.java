/*
 * Common type for sent-resume list rows: isItem separates entries from headers, and isChecked
 * reports selection.
 */
package kr.co.draralia.m.model.resume;

public interface ResumeModelSendBaseData {
	abstract boolean isItem();
	abstract boolean isChecked();
}
