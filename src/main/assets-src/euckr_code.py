# Writes res/raw/euckr_code, the table AlbaSearchEngine.loadEncodingCode reads: one UTF-8 line per
# initial consonant ㄱ ㄴ ㄷ ㄹ ㅁ ㅂ ㅅ ㅇ ㅈ ㅊ ㅋ ㅌ ㅍ ㅎ (a tense consonant counts as its plain one),
# each holding the EUC-KR (KS X 1001) Hangul syllables with that initial, in ascending order.
import os
PLAIN = [0, 2, 3, 5, 6, 7, 9, 11, 12, 14, 15, 16, 17, 18]   # index of ㄱ..ㅎ among the 19 initials
TENSE = {1: 0, 4: 3, 8: 7, 10: 9, 13: 12}                     # ㄲ ㄸ ㅃ ㅆ ㅉ -> ㄱ ㄷ ㅂ ㅅ ㅈ
rows = {i: [] for i in PLAIN}
for hi in range(0xB0, 0xC9):
    for lo in range(0xA1, 0xFF):
        try:
            ch = bytes([hi, lo]).decode('euc-kr')
        except UnicodeDecodeError:
            continue
        initial = (ord(ch) - 0xAC00) // 588
        rows[TENSE.get(initial, initial)].append(ch)
out = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'res', 'raw', 'euckr_code')
with open(out, 'w', encoding='utf-8', newline='\n') as f:
    for i in PLAIN:
        f.write(''.join(sorted(rows[i])) + '\n')
