/*
 * Supplies a regular expression Pattern for each kind of form input: one for passwords, Android's
 * built-in email pattern, and a non-blank rule for everything else.
 */
package com.fennenex.loginccid.Backend

import android.util.Patterns
import java.util.regex.Pattern

//**
// Simple validator with a pattern for each input type.
//**
class Validator {
    enum class InputType {
        PASSWORD, EMAIL, DEFAULT
    }

    /**
     * The whole string must be at least eight non-whitespace characters: "abcd1234" matches, while
     * "abcd 1234" and "abc123" do not.
     */
    private val passwordPattern: String = "^\\S{8,}\$"
    /**
     * The lookahead rejects empty or whitespace-only input, so "  " fails while " a" passes.
     */
    private val defaultPattern: String = "^(?!\\s*$).+"

    fun getPattern(inputType : InputType) : Pattern {
        return when (inputType){
            InputType.PASSWORD -> {
                Pattern.compile(passwordPattern)
            }
            InputType.EMAIL -> {
                Patterns.EMAIL_ADDRESS
            }
            InputType.DEFAULT -> {
                Pattern.compile(defaultPattern)
            }
        }
    }

    companion object {
        private var instance : Validator? = null
        fun getInstance(): Validator {
                if (instance != null) {
                    return instance!!
                }
                return Validator()
        }
    }
}
