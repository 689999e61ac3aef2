/*
 * Tab kinds, each paired with a fixed integer that getValue returns; the serializer stores a kind
 * in XML by its name, not by this number.
 */
package com.solvolio.richtext;

public enum RichTextTabKind {
        Left(0),
        Center(1),
        Right(2),
        Decimal(3),
        Synchronized(4),
        FlushRight(5),
        ;

        private final int m_nativeValue;
        RichTextTabKind(int nativeValue) {
            m_nativeValue = nativeValue;
        }

        public int getValue() {
            return m_nativeValue;
        }
    }
