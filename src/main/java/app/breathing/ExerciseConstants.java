/*
 * Holds three lists of strings, each entry produced by passing a long key to StringDecoder.decode
 * and the results wrapped with Kotlin's listOf. All decoding runs once, during class
 * initialization, in the order the fields are written, so an exception from any decode call aborts
 * initialization and surfaces as ExceptionInInitializerError on first use of the class.
 * sequenceNames has 45 entries, defaultSequenceNames one and breathworkNames 54, so the two long
 * lists differ in length and cannot be paired index by index across their whole range.
 */
package app.breathing;

import java.util.List;

import kotlin.collections.CollectionsKt;
import strings.StringDecoder;

/**
 * Abstract with only static members, so it cannot be instantiated directly and acts as a namespace
 * for the lists.
 */
public abstract class ExerciseConstants {
    /**
     * Forty-five strings, one decode call each; list order follows the order of the keys written
     * here, so inserting or removing an entry shifts the index of every later entry. The field is
     * final, so the reference cannot be reassigned, and Kotlin types the result as a read-only
     * List.
     */
    public static final List<String> sequenceNames = CollectionsKt.listOf(new String[]{
            StringDecoder.decode(-194763287204060L),
            StringDecoder.decode(-194874956353756L),
            StringDecoder.decode(-194990920470748L),
            StringDecoder.decode(-195089704718556L),
            StringDecoder.decode(-195214258770140L),
            StringDecoder.decode(-195321632952540L),
            StringDecoder.decode(-195437597069532L),
            StringDecoder.decode(-195575036023004L),
            StringDecoder.decode(-195703885041884L),
            StringDecoder.decode(-195789784387804L),
            StringDecoder.decode(-195897158570204L),
            StringDecoder.decode(-195991647850716L),
            StringDecoder.decode(-196073252229340L),
            StringDecoder.decode(-196184921379036L),
            StringDecoder.decode(-196300885496028L),
            StringDecoder.decode(-196386784841948L),
            StringDecoder.decode(-196489864057052L),
            StringDecoder.decode(-196618713075932L),
            StringDecoder.decode(-196696022487260L),
            StringDecoder.decode(-196777626865884L),
            StringDecoder.decode(-196910770852060L),
            StringDecoder.decode(-197026734969052L),
            StringDecoder.decode(-197112634314972L),
            StringDecoder.decode(-197241483333852L),
            StringDecoder.decode(-197357447450844L),
            StringDecoder.decode(-197486296469724L),
            StringDecoder.decode(-197589375684828L),
            StringDecoder.decode(-197743994507484L),
            StringDecoder.decode(-197855663657180L),
            StringDecoder.decode(-197963037839580L),
            StringDecoder.decode(-198091886858460L),
            StringDecoder.decode(-198216440910044L),
            StringDecoder.decode(-198358174830812L),
            StringDecoder.decode(-198491318816988L),
            StringDecoder.decode(-198594398032092L),
            StringDecoder.decode(-198706067181788L),
            StringDecoder.decode(-198800556462300L),
            StringDecoder.decode(-198847801102556L),
            StringDecoder.decode(-198882160840924L),
            StringDecoder.decode(-198972355154140L),
            StringDecoder.decode(-199028189728988L),
            StringDecoder.decode(-199114089074908L),
            StringDecoder.decode(-199152743780572L),
            StringDecoder.decode(-199230053191900L),
            StringDecoder.decode(-199307362603228L)
    });

    /**
     * Holds exactly one decoded string, so index 0 is its only valid position; it uses the
     * single-argument listOf instead of an array like the other two lists.
     */
    public static final List<String> defaultSequenceNames = CollectionsKt.listOf(StringDecoder.decode(-199376082079964L));
    /**
     * Fifty-four strings decoded the same way, nine more than sequenceNames. An index that is
     * valid here is therefore not always valid in that list, so any code that pairs the two by
     * position has to check against both sizes.
     */
    public static final List<String> breathworkNames = CollectionsKt.listOf(new String[]{
            StringDecoder.decode(-199573650575580L),
            StringDecoder.decode(-199681024757980L),
            StringDecoder.decode(-199796988874972L),
            StringDecoder.decode(-199930132861148L),
            StringDecoder.decode(-200041802010844L),
            StringDecoder.decode(-200157766127836L),
            StringDecoder.decode(-200260845342940L),
            StringDecoder.decode(-200368219525340L),
            StringDecoder.decode(-200479888675036L),
            StringDecoder.decode(-200578672922844L),
            StringDecoder.decode(-200694637039836L),
            StringDecoder.decode(-200793421287644L),
            StringDecoder.decode(-200917975339228L),
            StringDecoder.decode(-201025349521628L),
            StringDecoder.decode(-201141313638620L),
            StringDecoder.decode(-201252982788316L),
            StringDecoder.decode(-201390421741788L),
            StringDecoder.decode(-201519270760668L),
            StringDecoder.decode(-201605170106588L),
            StringDecoder.decode(-201712544288988L),
            StringDecoder.decode(-201807033569500L),
            StringDecoder.decode(-201888637948124L),
            StringDecoder.decode(-202000307097820L),
            StringDecoder.decode(-202116271214812L),
            StringDecoder.decode(-202202170560732L),
            StringDecoder.decode(-202305249775836L),
            StringDecoder.decode(-202434098794716L),
            StringDecoder.decode(-202511408206044L),
            StringDecoder.decode(-202593012584668L),
            StringDecoder.decode(-202726156570844L),
            StringDecoder.decode(-202842120687836L),
            StringDecoder.decode(-202928020033756L),
            StringDecoder.decode(-203056869052636L),
            StringDecoder.decode(-203172833169628L),
            StringDecoder.decode(-203301682188508L),
            StringDecoder.decode(-203404761403612L),
            StringDecoder.decode(-203559380226268L),
            StringDecoder.decode(-203671049375964L),
            StringDecoder.decode(-203778423558364L),
            StringDecoder.decode(-203907272577244L),
            StringDecoder.decode(-204031826628828L),
            StringDecoder.decode(-204173560549596L),
            StringDecoder.decode(-204306704535772L),
            StringDecoder.decode(-204409783750876L),
            StringDecoder.decode(-204521452900572L),
            StringDecoder.decode(-204615942181084L),
            StringDecoder.decode(-204663186821340L),
            StringDecoder.decode(-204697546559708L),
            StringDecoder.decode(-204787740872924L),
            StringDecoder.decode(-204843575447772L),
            StringDecoder.decode(-204929474793692L),
            StringDecoder.decode(-204968129499356L),
            StringDecoder.decode(-205045438910684L),
            StringDecoder.decode(-205122748322012L)
    });

}
