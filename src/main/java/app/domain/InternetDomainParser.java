/*
 * Decodes a compact string trie of reversed labels into a map from suffix keys to
 * PublicSuffixType, walking it recursively with a stack of ancestor labels whose concatenation
 * forms each key.
 */
package app.domain;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Queues;
import com.google.thirdparty.publicsuffix.PublicSuffixType;

import java.util.Deque;

public abstract class InternetDomainParser {

  // Reads one node of the encoded suffix trie at pos and its children; returns the number of characters consumed.
  public static int parseLabels(Deque<CharSequence> ancestors, CharSequence domain, int pos,
      ImmutableMap.Builder<String, PublicSuffixType> suffixMapBuilder) {
    int length = domain.length();
    int next = pos;
    char delimiter = 0;
    while (next < length) {
      char potentialDelimiter = domain.charAt(next);
      if (potentialDelimiter == '&' || potentialDelimiter == '?' || potentialDelimiter == '!'
          || potentialDelimiter == ':' || potentialDelimiter == ',') {
        delimiter = potentialDelimiter;
        break;
      }
      next++;
    }
    CharSequence subSequence = domain.subSequence(pos, next);
    ancestors.push(reverse2(subSequence));
    // '&' pushes a label without adding an entry, while the other four delimiters add one. For
    // example, "x:y,?" gives the keys "x" and then "yx", because the child's label is on top of
    // the stack and is joined first.
    if (delimiter == '!' || delimiter == '?' || delimiter == ':' || delimiter == ',') {
      String publicSuffix = joiner.join(ancestors);
      if (publicSuffix.length() > 0) {
        suffixMapBuilder.put(
            publicSuffix, PublicSuffixType.fromCode(delimiter));
      }
    }
    next++;
    // '?' and ',' end a node without children
    if (delimiter != '?' && delimiter != ',') {
      while (next < length) {
        int deeper = parseLabels(ancestors, domain, next, suffixMapBuilder);
        // The child's return value is measured from its own start, so adding it to next moves past
        // the whole child.
        next = deeper + next;
        if (domain.charAt(next) == '?' || domain.charAt(next) == ',') {
          next++;
          break;
        }
      }
    }
    // Popping restores the stack for the caller's next sibling.
    ancestors.pop();
    return next - pos;
  }

  // Labels are stored reversed in the trie
  public static CharSequence reverse2(CharSequence string) {
    return new StringBuilder(string).reverse();
  }

  public static ImmutableMap parse(CharSequence domain) {
    ImmutableMap.Builder<String, PublicSuffixType> suffixMap = ImmutableMap.builder();
    for (int pos = 0, length = domain.length(); pos < length; ) {
      // Each top-level node starts with a fresh ancestor stack, and pos advances by the number of
      // characters that node consumed.
      pos += parseLabels(Queues.OooO00o(), domain, pos, suffixMap);
    }
    return suffixMap.OooO0Oo();
  }

  public static final Joiner joiner = Joiner.on("");
}
