/*
 * Grammatical cases a user's name may be stored in; User falls back to NOM for any case it lacks.
 */
package com.vk.im.engine.models.users

enum class UserNameCase {
    NOM, GEN, DAT, ACC, INS, ABL
}
