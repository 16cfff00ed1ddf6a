/*
 * Maps a post attachment to the view holder that renders it, creating a new holder for each call.
 * createHolder() tests the attachment's class in a fixed order, where the first match decides, and
 * then looks at fields of that attachment, such as autoplay, GIF state, compactness, geo type or
 * podcast restriction, to choose among variants. Music holders share one player model, playlist
 * model and stats tracker created when the class loads. Attachment types not listed produce null.
 */
package com.vk.newsfeed.holders.attachments;

import android.view.ViewGroup;

import com.vk.dto.attachments.SnippetAttachment;
import com.vk.dto.common.Attachment;
import com.vk.dto.common.Image;
import com.vk.dto.music.PlaylistMeta;
import com.vk.music.common.Music;
import com.vk.music.player.PlayerModel;
import com.vk.music.playlist.ModernPlaylistModel;
import com.vk.music.stats.MusicStatsTracker;
import com.vtosters.lite.attachments.AlbumAttachment;
import com.vtosters.lite.attachments.ArticleAttachment;
import com.vtosters.lite.attachments.AudioArtistAttachment;
import com.vtosters.lite.attachments.AudioAttachment;
import com.vtosters.lite.attachments.AudioPlaylistAttachment;
import com.vtosters.lite.attachments.ChronicleAttachment;
import com.vtosters.lite.attachments.DocumentAttachment;
import com.vtosters.lite.attachments.GeoAttachment;
import com.vtosters.lite.attachments.GraffitiAttachment;
import com.vtosters.lite.attachments.LinkAttachment;
import com.vtosters.lite.attachments.MarketAlbumAttachment;
import com.vtosters.lite.attachments.MarketAttachment;
import com.vtosters.lite.attachments.MiniAppAttachment;
import com.vtosters.lite.attachments.NarrativeAttachment;
import com.vtosters.lite.attachments.NoteAttachment;
import com.vtosters.lite.attachments.PhotoAttachment;
import com.vtosters.lite.attachments.PodcastAttachment;
import com.vtosters.lite.attachments.PollAttachment;
import com.vtosters.lite.attachments.PrettyCardAttachment;
import com.vtosters.lite.attachments.StickerAttachment;
import com.vtosters.lite.attachments.VideoAttachment;
import com.vtosters.lite.attachments.WikiAttachment;
import com.vtosters.lite.ui.holder.video.VideoAutoPlayHolder;
import com.vtosters.lite.ui.holder.video.VideoSimpleHolder;

public final class AttachmentHoldersFactory {
   public static final AttachmentHoldersFactory INSTANCE;
   private static final PlayerModel playerModel;
   private static final ModernPlaylistModel playlistModel;
   private static final MusicStatsTracker statsTracker;

   static {
      INSTANCE = new AttachmentHoldersFactory();
      playerModel = Music.MusicProvider.INSTANCE.getPlayerProvider().getPlayerModel();
      playlistModel = Music.PlaylistProvider.createPlaylistModel();
      statsTracker = Music.MusicProvider.INSTANCE.getStatsTracker();
   }

   private AttachmentHoldersFactory() {
   }

   public final BaseAttachmentHolder createHolder(Attachment attachment, ViewGroup group) {
      BaseAttachmentHolder holder;
      if(attachment instanceof PhotoAttachment) {
         holder = new SinglePhotoHolder(group);
      } else {
         if(attachment instanceof VideoAttachment) {
            VideoAttachment video = (VideoAttachment)attachment;
            // A simple holder is used only when there is neither an autoplay flag nor an autoplay
            // object; either one selects the autoplay holder.
            if(!video.hasAutoPlay() && video.getAutoPlay() == null) {
               holder = new VideoSimpleHolder(group);
            } else {
               holder = new VideoAutoPlayHolder(group);
            }
         } else if(attachment instanceof AlbumAttachment) {
            holder = new SingleAlbumHolder(group);
         } else if(attachment instanceof MarketAlbumAttachment) {
            holder = new SingleMarketAlbumHolder(group);
         } else if(attachment instanceof StickerAttachment) {
            if(((StickerAttachment)attachment).isAnimated()) {
               holder = new AnimatedStickerHolder(group);
            } else {
               holder = new StickerHolder(group);
            }
         } else {
            if(attachment instanceof DocumentAttachment) {
               DocumentAttachment document = (DocumentAttachment)attachment;
               // A GIF document needs all three conditions, a GIF, a video and canAutoPlay(), to
               // get AnimationHolder; failing any falls through to the thumbnail test.
               if(document.isGif() && document.hasVideo() && attachment.canAutoPlay()) {
                  return new AnimationHolder(group);
               }

               Image thumbnail = document.thumbnail;
               // No thumbnail or an empty one shows the document as a file; otherwise the
               // thumbnail holder is built with false.
               if(thumbnail == null || thumbnail.isEmpty()) {
                  return new DocumentFileHolder(group);
               }

               holder = new DocumentThumbnailHolder(group, false);
            } else if(attachment instanceof AudioAttachment) {
               holder = new AudioHolder(group);
            } else if(attachment instanceof LinkAttachment) {
               holder = new LinkHolder(group);
            } else if(attachment instanceof SnippetAttachment) {
               // Compact snippets return at once; all others get the big snippet holder.
               if(((SnippetAttachment)attachment).isCompact()) {
                  return new CompactSnippetHolder(group);
               }

               holder = new BigSnippetHolder(group);
            } else if(attachment instanceof ArticleAttachment) {
               if(((ArticleAttachment)attachment).isSmall()) {
                  holder = new SmallArticleHolder(group);
               } else {
                  holder = new BigArticleHolder(group);
               }
            } else if(attachment instanceof PollAttachment) {
               holder = new PollHolder(group, null);
            } else if(attachment instanceof AudioPlaylistAttachment) {
               // A playlist whose meta is null gets the full-size holder, as does one whose meta
               // is not compact.
               PlaylistMeta meta = ((AudioPlaylistAttachment)attachment).getPlaylist().meta;
               if(meta != null && meta.isCompact()) {
                  holder = new AudioPlaylistHolderSmall(group, playerModel, statsTracker, playlistModel);
               } else {
                  holder = new AudioPlaylistHolder(group, playerModel, statsTracker, playlistModel);
               }
            } else if(attachment instanceof AudioArtistAttachment) {
               holder = new AudioArtistHolder(group);
            } else if(attachment instanceof MarketAttachment) {
               holder = new MarketHolder(group);
            } else if(attachment instanceof NoteAttachment) {
               holder = new NoteHolder(group);
            } else if(attachment instanceof WikiAttachment) {
               holder = new WikiHolder(group);
            } else if(attachment instanceof GeoAttachment) {
               // Geo types 1, 2 and 3 each have their own holder; any other value, including 0 or
               // negative, falls back to MapHolder.
               switch(((GeoAttachment)attachment).type) {
               case 1:
                  holder = new StreetAddressHolder(group);
                  break;
               case 2:
                  holder = new CheckInHolder(group);
                  break;
               case 3:
                  holder = new MapAddressHolder(group);
                  break;
               default:
                  holder = new MapHolder(group);
               }
            } else if(attachment instanceof PrettyCardAttachment) {
               holder = new PrettyCardsHolder(group);
            } else if(attachment instanceof GraffitiAttachment) {
               holder = new GraffitiHolder(group);
            } else if(attachment instanceof ChronicleAttachment) {
               holder = new ChronicleHolder(group);
            } else if(attachment instanceof PodcastAttachment) {
               // Only a restriction of exactly 0 gets the playable holder with the shared player
               // model; any other value gets the restricted holder.
               if(((PodcastAttachment)attachment).getEpisode().getRestriction() == 0) {
                  holder = new PodcastHolder(group, playerModel);
               } else {
                  holder = new PodcastRestrictedHolder(group);
               }
            } else if(attachment instanceof NarrativeAttachment) {
               holder = new NarrativeHolder(group);
            } else if(attachment instanceof MiniAppAttachment) {
               holder = new MiniAppHolder(group);
            } else {
               // Callers receive null for attachment types not matched above and must handle it.
               holder = null;
            }
         }
      }

      return holder;
   }
}
