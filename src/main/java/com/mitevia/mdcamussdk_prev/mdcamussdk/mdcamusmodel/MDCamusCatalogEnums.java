/*
 * Defines the enumerations the SDK model uses to classify modules, templates, content, classes,
 * authors, boards, polls, media, polygraphs and icons. Most of them implement Parcelable so that a
 * constant travels through an Android Parcel as a single int. writeToParcel writes the constant's
 * ordinal, and each CREATOR turns that int back into the constant by indexing values(). Because
 * the parcel value is the declaration position, the order of constants is part of the format, and
 * the writer and reader must use the same enum. MDBoardTemplate, MDContentPollType,
 * MDContentPolygraphType and MDIconType are plain enums with no parcel support.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * MDCamusCatalogEnums Enums used by the SDK model.
 */
public class MDCamusCatalogEnums {

    /**
     * Enums for the module types
     */
    public enum MDModuleType implements Parcelable {

        /**
         * Declaration order fixes each constant's parcel value: MDTypeSnBase is ordinal 0,
         * MDTypeOoMediumImage is 1, MDTypeEoLargeImage is 2, and so on. Inserting, removing or
         * reordering a constant shifts the number of every later constant, so a writer and a
         * reader built from different orders would disagree about which constant an int names.
         */
        MDTypeSnBase, MDTypeOoMediumImage, MDTypeEoLargeImage,
        MDTypeOoBackgroundImage, MDTypeLrListRow, MDTypeAdMediumRectangle,
        MDTypeListSmall, MDTypeSnOpinion, MDTypeEoFree,
        MDTypeOoFlatBackground, MDTypeEoTv, MDTypeOoBase,
        MDTypeOoProgramBase, MDTypeCtrModules, MDTypeSliBase, MDTypeSnFrame,
        MDTypeListFinancial, MDTypeSnPrinted, MDTypeEoBillboard,
        MDTypeFrisosDirect, MDTypeFrisosUrgent, MDTypeFrisosLive,
        MDTypeFrisosType, MDTypeFrisosDirectRow, MDTypeLoBase, MDTypeDefault,
        MDTypeEoDirect, MDTypeLive, MDTypeOoUrgent,MDTypeStatsSmall, MDTypeStatsLarge, MDTypeSnCard, MDTypeSliThin, MDTypeAiElement,
        MDTypeSnMatch, MDModuleOpening, MDModuleStadistics, MDModuleStadisticsSmall,
        MDModuleFrameLarge, MDModuleLargeImage, MDModuleTV, MDModuleHeader, MDModuleRelated,
        MDModuleFrame, MDModulePoll, MDModuleBackground, MDModuleFlatBackground, MDModuleMediumImage,
        MDModuleListRow, MDModuleTabbed, MDModuleFinancial, MDModuleYoutube,
        MDModuleOpinion, MDModuleQuote, MDModuleLoBase, MDModuleRadio, MDModuleSmall, MDModuleSuscribe,
        MDModulePrinted, MDModulePrintedFinancial, MDModuleSports, MDModuleGoals,
        MDModuleGoalsLarge, MDModulePrintedEdition, MDModuleSearch, MDModuleSmallNews,
        MDModuleSlider, MDModuleSliderThin, MDModuleAd, MDModuleUrgent, MDModuleAdLeader, MDModuleListTickets,
        /**
         * MDTemplateStadisticsCalendar through MDTemplateCalendarTeams have the same names as
         * constants of MDModuleTemplate, but they are separate constants of this type with their
         * own ordinals. The two cannot be swapped by value or by parcel number.
         */
        MDModulePodcast, MDModuleListSmall, MDTemplateStadisticsCalendar, MDTemplateStadisticsStandings,
        MDTemplateStadisticsFullCalendar, MDTemplateStadisticsFullStandings, MDTemplateStadisticsLeaguePlayersScore,
        MDTemplateCalendarTeams, MDModuleHighlights, MDModuleCTRStats;

        /**
         * The Parcelable contract requires a public static final field named exactly CREATOR, and
         * the framework looks it up by that name when a Parcel reads this type.
         */
        public static final Creator<MDModuleType> CREATOR = new Creator<MDModuleType>() {
            @Override
            public MDModuleType createFromParcel(Parcel source) {
                // Reverses writeToParcel by using the int read as an index into values(), which
                // builds a fresh array on each call. A value outside 0 to count minus 1, such as
                // an int written by a different enum, throws ArrayIndexOutOfBoundsException rather
                // than returning null.
                return MDModuleType.values()[source.readInt()];
            }

            @Override
            public MDModuleType[] newArray(int size) {
                // Returns an array of the requested size filled with nulls, as the Parcelable
                // contract expects for typed array reads.
                return new MDModuleType[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the ordinal is written, with no name or type tag, so the stream cannot be
            // checked on read. The reader must consume this int with this enum's CREATOR at the
            // same position in the parcel.
            dest.writeInt(this.ordinal());
        }

        @Override
        public int describeContents() {
            // Zero declares that the flattened form holds no file descriptors, which fits because
            // only an int is written.
            return 0;
        }
    }

    /**
     * Enums for the module templates.
     */
    public enum MDModuleTemplate implements Parcelable {
        /**
         * Uses the same ordinal-based parcel format as MDModuleType: MDTemplateBase is 0,
         * MDTemplateBaseFlip is 1 and MDTemplateBottomText is 2. With this many constants, any
         * edit other than appending at the end renumbers every constant after the edit.
         */
        MDTemplateBase, MDTemplateBaseFlip, MDTemplateBottomText, MDTemplateBottomTextGrowable,
        MDTemplateRowMedium, MDTemplateDescriptive, MDTemplateCentered, MDTemplateBaseNoHeading,
        MDTemplateBaseCentered, MDTemplateBottomTextMatchGrowable, MDTemplateTopText, MDTemplateProgram,
        MDTemplateOne, MDTemplateRowBullet, MDTemplateBooklet, MDTemplateLargeLastNews,
        MDTemplateRowNews, MDTemplateRowBaseMedia, MDTemplateBaseNoMedia, MDTemplateTopTextGrowable,
        MDTemplateBaseContent, MDTemplateBaseBanner, MDTemplateOpinion, MDTemplateRowBase,
        MDTemplateNewsList, MDTemplateFinancial, MDTemplateMiddle, MDTemplateNews,
        MDTemplateFrame, MDTemplateRowTextOnly, MDTemplateFootText, MDTemplatePrinted,
        MDTemplateTinySample, MDTemplateBaseOpinions, MDTemplateRowLeftImage, MDTemplateLargeNews,
        MDTemplateLargeNewsPhoto, MDTemplateSectionImage, MDTemplateSectionImageSecondary, MDTemplateLeftTitle,
        MDTemplateBrands, MDTemplateOneHalf, MDTemplateSingle, MDTemplateSmallHour,
        MDTemplateFrisosTemplate, MDTemplateMultiple, MDTemplateMoreContent, MDTemplateLargeNewsLinked,
        MDTemplateRowMediaIcon, MDTemplateBlock, MDTemplateAuthor, MDTemplateLive,
        MDTemplateWrapper, MDTemplateCalendarsCess, MDTemplateStandingsCess, MDTemplateStepping,
        MDTemplateSteppingAbstract, MDTemplateGoalerCess, MDTemplatePassesCess, MDTemplateGoalkepperCess,
        MDTemplateExpulsionsCess, MDTemplateAmonestationsCess, MDTemplateTeamDefensiveCess, MDTemplateTeamAmonestationsCess,
        MDTemplateTeamExpulsionsCess, MDTemplateGroups, MDTemplatePlantel, MDTemplateOpinionNofilter,
        MDTemplateDept, MDTemplatePrograms, MDTemplateSample, MDTemplateSamples,
        MDTemplateClubs, MDTemplateClubImage, MDTemplateSteppingRelated, MDTemplateTop,
        MDTemplateGuest, MDTemplateBaseDate, MDTemplateRowFull, MDTemplateTopTextLarge,
        MDTemplateBlockingCess, MDTemplateTeamsGoalersCess, MDTemplateBaseGrowable, MDTemplatePre,
        MDTemplatePreGrowable, MDTemplatePenalGrowable, MDTemplatePenal, MDTemplateFinal,
        MDTemplateFinalGrowable, MDTemplateAdvert, MDTemplateDefault, MDTemplateClub,
        MDTemplateLargeSmallList, MDTemplateNoPhoto, MDTemplateSnStadistics, MDTemplateListExtend,
        MDTemplateSmallPhoto, MDTemplateVertPhoto, MDTemplateVisualAlt, MDTemplateVisual,
        MDTemplatePhoto, MDTemplateVisualDbl, MDTemplateVisualDblAlt, MDTemplateNew,
        MDTemplateGoals, MDTemplateGoalsLarge, MDTemplateNewSmall, MDTemplateNewVisual,
        MDTemplateNewVisualAlt, MDTemplateNewDoubleItem, MDTemplateNewList, MDTemplateNewListItem,
        MDTemplateNewListItemBlue, MDTemplateVisualSimple, MDTemplateVisualSimpleAlt, MDTemplateNewSponsor,
        MDTemplateNewSponsorAlt, MDTemplateStadisticsMini, MDTemplateStadisticsLarge, MDTemplateNewSponsorSmall,
        MDTemplateLiveMatch, MDTemplateSpecialLive, MDTemplateSpecialLiveAlt, MDTemplateCartoon,
        MDTemplateYoutube, MDTemplateBillboard, MDTemplateTickets, MDTemplateCalendar,
        MDTemplateContentTicketsList, MDTemplateSpecialDirect, MDTemplateNewItemBullet, MDTemplateSpecialOpinionMost,
        MDTemplateSpecialOpinionMostItem, MDTemplateImageAlone, MDTemplateTvList, MDTemplateRowRelated,
        MDTemplateRowRela, MDTemplateSpecialOpinionOutstanding, MDTemplateSpecialFinancial, MDTemplateSpecialVideo,
        MDTemplateSpecialVideoAlt, MDTemplateSpecialMedia, MDTemplatePodcast, MDTemplateSpecialMultiple,
        MDTemplateSpecialMultipleSmall, MDTemplateSpecialInterview, MDTemplateSpecialSponsor, MDTemplateSpecialSponsorSmall,
        MDTemplateSpecialForums, MDTemplateSpecialForumsSmall, MDTemplateSpecialConversation, MDTemplateSpecialConversationSmall,
        MDTemplateSpecialCartoon, MDTemplateSpecialBlog, MDTemplateSpecialJairo, MDTemplateSpecialVideoMost,
        MDTemplateSpecialVideoMostItem, MDTemplateSpecialTV, MDTemplateListRow, MDTemplateSpecialTVList,
        MDTemplateComposedTV, MDTemplateSpecialTVListItem, MDTemplateSpecialTVDouble, MDTemplateSpecialFinancialItem,
        MDTemplateSpecialLinks, MDTemplateSpecialLinksItem, MDTemplateSpecialBlogList, MDTemplateSpecialBlogListItem,
        MDTemplateSpecialNewspaper, MDTemplateSpecialNewspaperFinancial, MDTemplateSpecialPhrase, MDTemplateSpecialBusiness,
        MDTemplateSpecialBusinessList, MDTemplateSpecialBusinessListItem, MDTemplateSpecialBusinessDouble, MDTemplateSpecialNewsletter,
        MDTemplateSpecialStatics, MDTemplateSpecialLastHourItem, MDTemplateSpecialLastHour, MDTemplateSpecialTheMost,
        MDTemplateSpecialTheMostItem, MDTemplateSpecialRadio, MDTemplateSpecialPoll, MDTemplateSpecialRadioItem,
        MDTemplateBlockOutstanding, MDTemplateBlockOpinion, MDTemplateBlockBottom, MDTemplateBlockSupplement,
        MDTemplateBlockScore, MDTemplateBlockManyScore, MDTemplateBlockScoreHeader, MDTemplateBlockScoreItem,
        MDTemplateBlockMissIt, MDTemplateDouble, MDTemplateAdMediumRectangle, MDTemplateHeader,
        MDTemplateCalendarLarge, MDTemplateBlockPenalty, MDTemplateRowLinkTop, MDTemplateBlockONGAME,
        MDTemplateBlockFinish, MDTemplateBlockFinalResult, MDTemplateBlockPenaltyFinal, MDTemplateBlockAnuncioPartido,
        MDTemplateBlockPenaltyGrow, MDTemplateStadisticsLeaguePlayersScore, MDTemplateStadisticsLeagueTeamsScore, MDTemplateStadisticsLeagueDefensorTeamsScore,
        MDTemplateCalendarTeams, MDTemplateClubRoster, MDTemplateRosterCess, MDTemplateGoalers,
        MDTemplateTeamGoalers, MDTemplateBlocking, MDTemplateGoalKeeperSaves, MDTemplatePasses,
        MDTemplateExpulsions, MDTemplateTeamExpulsion, MDTemplateDefenses, MDTemplateTeamDefenses,
        MDTemplateAmonestations, MDTemplateTeamAmonestations, MDTemplateStadisticsFullStandings, MDTemplateStadisticsFullCalendar,
        MDTemplateStadisticsStandings, MDTemplateStadisticsCalendar, MDModuleWhiteBottom, MDTemplateBlogNews,
        MDTemplateMediumBooklet, MDTemplateRowPage, MDTemplateNewDefault, MDTemplateNewListItemRed,
        MDTemplateUrgentInline, MDTemplateModuleMundial, MDTemplateModuleRN, MDTemplateStatsSchedule,
        MDTemplateNoMedia, MDTemplateListOpinions, MDTemplateHighlight;

        public static final Creator<MDModuleTemplate> CREATOR = new Creator<MDModuleTemplate>() {
            @Override
            public MDModuleTemplate createFromParcel(Parcel source) {
                // Maps the int written by writeToParcel back by position. For example, an int of 1
                // becomes MDTemplateBaseFlip, while a negative or too-large int throws.
                return MDModuleTemplate.values()[source.readInt()];
            }

            @Override
            public MDModuleTemplate[] newArray(int size) {
                return new MDModuleTemplate[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The same int is what createFromParcel above expects, so the two methods must keep
            // using the ordinal together.
            dest.writeInt(this.ordinal());
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Enums for the types of content.
     */
    public enum MDContentType implements Parcelable {
        /**
         * MDContentNews, MDContentVR, MDContentSearch, MDContentEditions, MDContentVideos and
         * MDContentTickets also appear in MDClassType, but as separate constants whose ordinals
         * can differ. Counting from MDContentNews at 0, MDContentSearch is 16 here but 2 in
         * MDClassType, so a parcel int is only meaningful with the enum that wrote it.
         */
        MDContentNews, MDContentVR, MDContentOpinion, MDContentEditions, MDContentEditionsCover, MDContentInterview,
        MDContentChronic, MDContentReportage, MDContentPhotogallery, MDContentPoll, MDContentTickets, MDContentBlog,
        MDContentMinuteToMinute, MDContentPolygraph, MDContentCartoon, MDContentConversation, MDContentSearch, MDContentVideos, MDContentTournament,
        MDContentCalendar, MDContentMatch, MDContentStories, MDContentVideosNTV;

        public static final Creator<MDContentType> CREATOR = new Creator<MDContentType>() {
            @Override
            public MDContentType createFromParcel(Parcel source) {
                // An int of 16 yields MDContentSearch here, and an int of 22 yields the last
                // constant, MDContentVideosNTV; 23 or more throws.
                return MDContentType.values()[source.readInt()];
            }

            @Override
            public MDContentType[] newArray(int size) {
                return new MDContentType[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.ordinal());
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Enums for the class types.
     */
    public enum MDClassType implements Parcelable {
        /**
         * Parcel values follow declaration order: MDContentNews is 0, MDContentUnknow is 1,
         * MDContentSearch is 2, and MDContentLiveBrightcove, the last, is 15. Only the ints 0 to
         * 15 read back.
         */
        MDContentNews, MDContentUnknow, MDContentSearch, MDContentEditions, MDContentVR, MDContentGols,
        MDContentIndicators, MDContentRadio, MDContentVideos, MDContentEditionsDownload, MDContentTickets,
        MDContentStadistics, MDContentTorneos, MDContentLiveYoutube, MDContentExternal, MDContentLiveBrightcove;

        public static final Creator<MDClassType> CREATOR = new Creator<MDClassType>() {
            @Override
            public MDClassType createFromParcel(Parcel source) {
                // An int written by MDContentType, for example 16 for its MDContentSearch, is out
                // of range here and throws instead of mapping to a class type.
                return MDClassType.values()[source.readInt()];
            }

            @Override
            public MDClassType[] newArray(int size) {
                return new MDClassType[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.ordinal());
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Enum for the author types.
     */
    public enum MDAuthorType implements Parcelable {
        /**
         * With a single constant, the only value ever written is 0, and createFromParcel accepts
         * only 0; any other int throws.
         */
        MDAuthorDefault;

        public static final Creator<MDAuthorType> CREATOR = new Creator<MDAuthorType>() {
            @Override
            public MDAuthorType createFromParcel(Parcel source) {
                return MDAuthorType.values()[source.readInt()];
            }

            @Override
            public MDAuthorType[] newArray(int size) {
                return new MDAuthorType[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Always writes 0 for MDAuthorDefault, which the CREATOR above turns back into the
            // same constant.
            dest.writeInt(this.ordinal());
        }
    }

    /**
     * MDBoardTemplate Board templates
     */
    public enum MDBoardTemplate {
        /**
         * This enum is not Parcelable, so its values cannot be passed to Parcel.writeParcelable
         * directly.
         */
        MDBoardTemplateDefault;
    }

    /**
     * MDContentPollType Polls templates
     */
    public enum MDContentPollType {
        /**
         * Like MDBoardTemplate, this single-constant enum has no Parcelable support.
         */
        MDPollDefault;
    }

    /**
     * MDMediaType Types of media
     */
    public enum MDMediaType implements Parcelable {
        /**
         * Parcel values run MDMediaImage 0, MDMediaVideo 1, MDMediaAudio 2,
         * MDMediaVideoMediastream 3, MDMediaVideoYoutube 4 and MDMediaVideoMediastreamLive 5. For
         * example, MDMediaVideoYoutube is written as 4, and values()[4] returns it on read.
         */
        MDMediaImage, MDMediaVideo, MDMediaAudio, MDMediaVideoMediastream, MDMediaVideoYoutube, MDMediaVideoMediastreamLive;

        public static final Creator<MDMediaType> CREATOR = new Creator<MDMediaType>() {
            @Override
            public MDMediaType createFromParcel(Parcel source) {
                return MDMediaType.values()[source.readInt()];
            }

            @Override
            public MDMediaType[] newArray(int size) {
                return new MDMediaType[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.ordinal());
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * MDContentPolygraphType Polygraph templates
     */
    public enum MDContentPolygraphType {
        /**
         * This is a plain enum without Parcelable support, unlike MDMediaType above.
         */
        MDContentPoligraphDefault;
    }

    /**
     * MDIconType list of the icon types.
     */
    public enum MDIconType {
        /**
         * This plain enum has no parcel support, and its constants mix MDType, MDTypeIcon and
         * ADTipoIcono prefixes. Pairs such as MDTypeTenis and MDTypeIconTenis, MDTypeUFC and
         * MDTypeIconUFC, and MDTypeBox and MDTypeIconBox are distinct constants. Enum.valueOf
         * matches names character for character, so each name must be used exactly as declared.
         */
        MDTypeIcon, MDTypeIconNoIcon, MDTypeIconPortada, MDTypeIconMiteviaPremium, MDTypeIconSections, MDTypeIconLocal
        , MDTypeIconOpinion, MDTypeIconBlogs, MDTypeIconMiteviaTV, MDTypeIconMiteviaLive, MDTypeIconImpreso
        , MDTypeIconRadio, MDTypeIconTemas, MDTypeIconOtros, MDTypePolice, MDTypeEstados, MDTypeCulture
        , MDTypeInternational, MDTypeNegocios, MDTypeIconEstilo, MDTypePolitics
        , MDTypeIconLaAficion, MDTypeIconAlMinuto, MDTypeIconGalleries, MDTypeIconMoneros
        , MDTypeIconAbout, MDTypeIconCustom, MDTypeIconHey, MDTypeIconViral, MDTypeIconSearch
        , ADTipoIconoTribuna
        , MDTypeIconInBrand, ADTipoIconoForos
        , MDTypeInternationalFutbol, MDTypeExtraCancha, MDTypeTenis, MDTypeUFC, MDTypeBox
        , MDTypeBeautifulAficion, MDTypeMoreAficion, MDTypeMoreWorld, MDTypeFutbolAmerican
        , MDTypeIconCine, MDTypeIconTV, MDTypeFamous, MDTypeMusic
        , MDTypeMoreEspectaculos, MDTypeMoreStyle, MDTypeRusia, MDTypeIconFutbol, MDTypeIconCDMX
        , MDTypeIconBeisbol, MDTypeIconLiteratura, MDTypeIconLaberinto, MDTypeIconJalisco
        , MDTypeIconLaguna, MDTypeIconEdomex, MDTypeIconNuevoLeon, MDTypeIconMorePolice
        , MDTypeIconMasNegocios, MDTypeIconTendencias, MDTypeIconEscenario, MDTypeIconMorePolitic
        , MDTypeIconEmprendedores, MDTypeIconVotoxVoto, MDTypeIconTamaulipas, MDTypeIconMasCultura
        , MDTypeIconOpinionPlazas, MDTypeIconTVEspect, MDTypeIconVR360, MDTypeIconPartidos
        , MDTypeIconLigaMx, MDTypeIconTorneos, MDTypeIconOtrosMundos, MDTypeIconBasket
        , MDTypeIconAmericano, MDTypeIconAutomovilismo, MDTypeIconLuchaLibre, MDTypeIconVideojuegos
        , MDTypeIconDeportesOlimpicos, MDTypeIconTenis, MDTypeIconAAA, MDTypeIconApuestasCaliente
        , MDTypeIconBox, MDTypeIconChicas, MDTypeIconCMLL, MDTypeIconComics
        , MDTypeIconEA, MDTypeIconF1, MDTypeIconFakeNews, MDTypeIconFifa
        , MDTypeIconFitness, MDTypeIconGolf, MDTypeIconJuegosCentroamericanos, MDTypeIconJuegosOlimpicosInvierno
        , MDTypeIconLMB, MDTypeIconLondres12, MDTypeIconMLB, MDTypeIconMMA
        , MDTypeIconMTradio, MDTypeIconMusica, MDTypeIconNBA, MDTypeIconNetflix
        , MDTypeIconNFL, MDTypeIconNintendo, MDTypeIconPlaystation, MDTypeIconPyeon18
        , MDTypeIconRio16, MDTypeIconRunnings, MDTypeIconStreaming, MDTypeIconTecno
        , MDTypeIconTokyo20, MDTypeIconUFC, MDTypeIconWereveer, MDTypeIconWWE
        , MDTypeIconXbox, MDTypeMasDeportes
    }
}
