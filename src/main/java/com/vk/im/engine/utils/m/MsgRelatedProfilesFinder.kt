/*
 * Walks messages and their content to gather the user, group and email ids they reference into a
 * ProfilesIds. The find methods create a fresh accumulator, while the add methods write into one
 * supplied by the caller, which lets DialogRelatedProfilesFinder reuse them for pinned messages.
 * Each message yields its sender. It then yields either a member, for invite and kick events, or
 * its attaches and nested messages, which are walked recursively.
 */
package com.vk.im.engine.utils.m

import com.vk.im.engine.internal.Validation
import com.vk.im.engine.models.EntityIntMap
import com.vk.im.engine.models.Member
import com.vk.im.engine.models.MemberType
import com.vk.im.engine.models.ProfilesIds
import com.vk.im.engine.models.attaches.Attach
import com.vk.im.engine.models.attaches.AttachArticle
import com.vk.im.engine.models.attaches.AttachEvent
import com.vk.im.engine.models.attaches.AttachMoneyRequest
import com.vk.im.engine.models.attaches.AttachStory
import com.vk.im.engine.models.attaches.AttachVideo
import com.vk.im.engine.models.attaches.AttachWall
import com.vk.im.engine.models.content.MoneyRequest
import com.vk.im.engine.models.content.MoneyRequestChat
import com.vk.im.engine.models.messages.Msg
import com.vk.im.engine.models.messages.MsgChatMemberInvite
import com.vk.im.engine.models.messages.MsgChatMemberInviteByMr
import com.vk.im.engine.models.messages.MsgChatMemberKick
import com.vk.im.engine.models.messages.MsgFromUser
import com.vk.im.engine.models.messages.MsgHistory
import com.vk.im.engine.models.messages.NestedMsg
import com.vk.im.engine.models.messages.WithUserContent
import java.util.RandomAccess

object MsgRelatedProfilesFinder {
    fun findForMsgMap(msgMap: EntityIntMap<Msg>): ProfilesIds {
        return findForMsgs(msgMap.values())
    }

    fun findForMsg(msg: Msg): ProfilesIds {
        val profilesIds = ProfilesIds()
        addMsgProfiles(msg, profilesIds)
        return profilesIds
    }

    fun findForMsgHistory(history: MsgHistory): ProfilesIds {
        return findForMsgs(history.list)
    }

    /**
     * Handles a content object the way a MsgFromUser is handled: sender first, then attaches and
     * nested messages, all into a new accumulator.
     */
    fun findForUserContent(userContent: WithUserContent): ProfilesIds {
        val profilesIds = ProfilesIds()
        addProfileId(userContent.getFrom(), profilesIds)
        addAttachProfiles(userContent.attaches, profilesIds)
        addNestedMsgProfiles(userContent.nestedMsgs, profilesIds)
        return profilesIds
    }

    fun findForMsgs(msgs: Collection<Msg>): ProfilesIds {
        val profilesIds = ProfilesIds()
        // RandomAccess lists are walked by index without creating an iterator, and other
        // collections use a for-in loop; both paths call addMsgProfiles the same way.
        if (msgs is List<*> && msgs is RandomAccess) {
            val list = msgs as List<Msg>
            for (i in list.indices) {
                val msg = list[i]
                addMsgProfiles(msg, profilesIds)
            }
        } else {
            for (msg in msgs) {
                addMsgProfiles(msg, profilesIds)
            }
        }
        return profilesIds
    }

    // Negative ids are stored negated as group ids, positive ones as user ids
    private fun addProfileId(sourceId: Int, profilesIds: ProfilesIds) {
        // Zero matches neither branch and is dropped. For example, -25 becomes group id 25 and is
        // kept only if Validation accepts it.
        if (sourceId < 0) {
            val groupId: Int = -sourceId
            if (Validation.isValidGroupId(groupId)) {
                profilesIds.groupIds.add(groupId)
            }
        } else if (sourceId > 0) {
            if (Validation.isValidUserId(sourceId)) {
                profilesIds.userIds.add(sourceId)
            }
        }
    }

    fun addMemberProfiles(member: Member, profilesIds: ProfilesIds) {
        // Member ids go into the set chosen by type without the Validation checks that
        // addProfileId applies; any other type adds nothing.
        when (member.type) {
            MemberType.USER -> profilesIds.userIds.add(member.getId())
            MemberType.EMAIL -> profilesIds.emailIds.add(member.getId())
            MemberType.GROUP -> profilesIds.groupIds.add(member.getId())
            else -> Unit
        }
    }

    fun addMsgProfiles(msg: Msg, profilesIds: ProfilesIds) {
        // The sender is added for every message kind, before the type-specific part.
        addProfileId(msg.getFrom(), profilesIds)
        // Only the first matching check in this chain runs, so a message that fits several checks
        // follows the earliest one. A message that fits none of them contributes only its sender.
        if (msg is MsgChatMemberInviteByMr) {
            addMemberProfiles(msg.member, profilesIds)
        } else if (msg is MsgChatMemberInvite) {
            addMemberProfiles(msg.member, profilesIds)
        } else if (msg is MsgChatMemberKick) {
            addMemberProfiles(msg.member, profilesIds)
        } else if (msg is MsgFromUser) {
            addMsgFromUserProfiles(msg, profilesIds)
        }
    }

    fun addMsgFromUserProfiles(msg: MsgFromUser, profilesIds: ProfilesIds) {
        addAttachProfiles(msg.attaches, profilesIds)
        addNestedMsgProfiles(msg.nestedMsgs, profilesIds)
    }

    fun addAttachProfiles(attaches: List<Attach>, profilesIds: ProfilesIds) {
        // Both branches run the same checks on each attach; the index loop is used for
        // RandomAccess lists and the iterator otherwise.
        if (attaches is RandomAccess) {
            val size = attaches.size
            for (i in 0 until size) {
                val attach = attaches[i]
                // An attach whose type matches none of the checks in this chain contributes no
                // ids.
                if (attach is AttachArticle) {
                    addProfileId(attach.ownerId, profilesIds)
                } else if (attach is AttachStory) {
                    addProfileId(attach.ownerId, profilesIds)
                } else if (attach is AttachWall) {
                    // Wall attaches carry two ids, owner and author, and each one goes through the
                    // sign and validity handling of addProfileId.
                    addProfileId(attach.ownerId, profilesIds)
                    addProfileId(attach.fromId, profilesIds)
                } else if (attach is AttachVideo) {
                    addProfileId(attach.ownerId, profilesIds)
                } else if (attach is AttachMoneyRequest) {
                    // Only chat-type money requests add ids, and their profileIds are merged in
                    // bulk without passing through addProfileId.
                    val moneyRequest: MoneyRequest = attach.moneyRequest
                    if (moneyRequest is MoneyRequestChat) {
                        profilesIds.add(moneyRequest.profileIds)
                    }
                } else if (attach is AttachEvent) {
                    addProfileId(attach.ownerId, profilesIds)
                }
            }
        } else {
            for (attach in attaches) {
                if (attach is AttachArticle) {
                    addProfileId(attach.ownerId, profilesIds)
                } else if (attach is AttachStory) {
                    addProfileId(attach.ownerId, profilesIds)
                } else if (attach is AttachWall) {
                    addProfileId(attach.ownerId, profilesIds)
                    addProfileId(attach.fromId, profilesIds)
                } else if (attach is AttachVideo) {
                    addProfileId(attach.ownerId, profilesIds)
                } else if (attach is AttachMoneyRequest) {
                    val moneyRequest: MoneyRequest = attach.moneyRequest
                    if (moneyRequest is MoneyRequestChat) {
                        profilesIds.add(moneyRequest.profileIds)
                    }
                } else if (attach is AttachEvent) {
                    addProfileId(attach.ownerId, profilesIds)
                }
            }
        }
    }

    /**
     * Calls itself once per nesting level, so a message nested inside another nested message is
     * reached on the second call. The depth is limited only by the data.
     */
    fun addNestedMsgProfiles(nestedMsgs: List<NestedMsg>, profilesIds: ProfilesIds) {
        if (nestedMsgs is RandomAccess) {
            val size = nestedMsgs.size
            for (i in 0 until size) {
                val nestedMsg = nestedMsgs[i]
                addProfileId(nestedMsg.getFrom(), profilesIds)
                addAttachProfiles(nestedMsg.attaches, profilesIds)
                // An empty nestedMsgs list ends the recursion on that branch.
                addNestedMsgProfiles(nestedMsg.nestedMsgs, profilesIds)
            }
        } else {
            for (nestedMsg in nestedMsgs) {
                addProfileId(nestedMsg.getFrom(), profilesIds)
                addAttachProfiles(nestedMsg.attaches, profilesIds)
                addNestedMsgProfiles(nestedMsg.nestedMsgs, profilesIds)
            }
        }
    }
}
